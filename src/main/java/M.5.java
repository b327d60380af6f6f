import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable {
    public static Random RNG;
    public static M T;
    public static Graphics G;
    public static int KC;
    public static int KP;
    public static int[] IC;
    public static int[] accuracy;
    public static int a;
    public static Image armb;
    public static int[] anm;
    public static Real armour;
    public static int b;
    public static Real[] blife;
    public static int cl;
    public static Image bpanel;
    public static int ca;
    public static int bullts;
    public static int[] bspeed;
    public static int cf;
    public static int camx;
    public static int cdx;
    public static int camy;
    public static Real cb;
    public static int cdy;
    public static Real cg;
    public static int cn;
    public static int cmx;
    public static int[] clsize;
    public static int cmy;
    public static Real cr;
    public static int csp;
    public static int dir;
    public static int cx;
    public static int cy;
    public static Image[] drp;
    public static Image[] drp2;
    public static Image gbar;
    public static int fn;
    public static int frt;
    public static int fr;
    public static int g;
    public static int[] ggr;
    public static int[] key;
    public static int i;
    public static int hx;
    public static Real health;
    public static int hrs;
    public static int hy;
    public static int j;
    public static Image[] img;
    public static String[] item;
    public static int[] ix;
    public static int[] iy;
    public static int jspeed;
    public static String[] kalibr;
    public static int ks;
    public static int kl;
    public static String[] klbr;
    public static int ksl;
    public static int lh;
    public static Real ksp;
    public static int l;
    public static Image lifb;
    public static Real ll;
    public static int lw;
    public static int lvl;
    public static int[][] map;
    public static Real[] massa;
    public static int my;
    public static int mx;
    public static String[] modes;
    public static int nbul;
    public static Image[] obj;
    public static String[] objname;
    public static int omax;
    public static String[] otype;
    public static int pda;
    public static int[] ox;
    public static int[] oy;
    public static int[] oxs;
    public static int[] oys;
    public static int pb;
    public static int prd;
    public static int pl;
    public static int pg;
    public static int pr;
    public static int[][] rad;
    public static int r;
    public static Image radar;
    public static Real rdct;
    public static int rd;
    public static int[] range;
    public static int[] rate;
    public static int spd_min;
    public static int spd_max;
    public static int spd_cur;
    public static Real rrad;
    public static int rgm;
    public static int[][] scr;
    public static String s;
    public static int scn;
    public static int sh;
    public static Image[] shadow;
    public static String stime;
    public static int th;
    public static int sw;
    public static int t_c;
    public static int t_t;
    public static int tf;
    public static int totake;
    public static int time;
    public static int txp;
    public static int tw;
    public static int tx;
    public static int typ;
    public static int ty;
    public static int x;
    public static String[] wname;
    public static Image[] wimg;
    public static int wklv;
    public static int y;
    public static Real[] xpb;
    public static Real[] xbul;
    public static Real[] xbs;
    public static Real[] ypb;
    public static Real[] ybul;
    public static Real[] ybs;

    // главный игровой цикл: загрузка спрайтов, затем ввод, логика и отрисовка кадра, пока не нажата key[0]
    public static void game_cycle() throws Exception {
        // Every slot first gets a 1x1 image so that no frame is null. The later loop overwrites
        // only columns 0..3 of walkFrames.
        Image[][] walkFrames = new Image[8][8];
        for (IC[0] = 0; IC[0] <= 7; IC[0]++) {
            for (IC[1] = 0; IC[1] <= 7; IC[1]++) {
                walkFrames[IC[0]][IC[1]] = Image.createImage(1, 1);
            }
        }
        Image[] standFrames = new Image[4];
        for (IC[0] = 0; IC[0] <= 3; IC[0]++) {
            standFrames[IC[0]] = Image.createImage(1, 1);
        }
        Image[] fireFrames = new Image[5];
        for (IC[0] = 0; IC[0] <= 4; IC[0]++) {
            fireFrames[IC[0]] = Image.createImage(1, 1);
        }
        Image.createImage(1, 1);
        Image.createImage(1, 1);
        Image.createImage(1, 1);
        Image.createImage(1, 1);
        Image.createImage(1, 1);
        Image[][] crowFrames = new Image[4][4];
        for (IC[0] = 0; IC[0] <= 3; IC[0]++) {
            for (IC[1] = 0; IC[1] <= 3; IC[1]++) {
                crowFrames[IC[0]][IC[1]] = Image.createImage(1, 1);
            }
        }
        // At most 10 objects at level 1 can be deferred per frame.
        int[] lateObjects = new int[10];
        int crowTick = 0;
        new Real();
        new Real();
        for (a = 9; a >= 0; a--) {
            Lib_player.select(a);
            P.b();
        }
        // видимая область карты
        for (j = 1; j <= ty; j++) {
            for (i = 1; i <= tx; i++) {
                scr[j - 1][i - 1] = map[typ + j - 1][txp + i - 1];
            }
        }
        font("spy");
        // Objects are indexed 1..100 here, and -1 marks an anomaly as idle.
        for (i = 1; i <= 100; i++) {
            anm[i - 1] = -1;
        }
        for (i = 0; i <= 7; i++) {
            for (j = 0; j <= 3; j++) {
                // The walk sheet uses 29x39 cells. The row is the direction (dir is 1, 3, 4 or 6)
                // and the column is the step frame.
                walkFrames[i][j] = func.from("walk", 1, j * 29, i * 39, 29, 39);
            }
        }
        for (i = 0; i <= 3; i++) {
            for (j = 0; j <= 3; j++) {
                crowFrames[i][j] = func.from("crow", 1, j * 39, i * 33, 39, 33);
            }
        }
        standFrames[0] = func.from("stopped", 1, 0, 0, 14, 30);
        standFrames[1] = func.from("stopped", 1, 14, 0, 14, 30);
        standFrames[2] = func.from("stopped", 1, 28, 0, 14, 30);
        standFrames[3] = func.from("stopped", 1, 42, 0, 14, 30);
        fireFrames[0] = func.from("fire", 1, 21, 11, 19, 29);
        fireFrames[1] = func.from("fire", 1, 26, 0, 20, 11);
        fireFrames[2] = func.from("fire", 1, 0, 0, 11, 6);
        fireFrames[3] = func.from("fire", 1, 11, 0, 15, 7);
        fireFrames[4] = func.from("fire", 1, 0, 11, 21, 29);
        img[0] = Image.createImage("/LandTiles.png");
        lw = img[0].getWidth();
        lh = img[0].getHeight();
        // нарезка плиток из общего листа
        for (i = 1; i <= lw / tw * (lh / th); i++) {
            // Tiles are numbered from 1 across the sheet; img[0] keeps the whole sheet. With lw
            // 128 and tw = th = 32, tile 6 is cut at x 32, y 32.
            img[i] = S.ii(img[0], tw * (i - 1) % lw, tw * (i - 1) / lw * th, tw, th);
        }
        G.setColor(0, 0, 0);
        G.fillRect(0, 0, 240, 100);
        // There are 300 bullet slots, and -1 life means the slot is empty.
        for (i = 1; i <= 300; i++) {
            blife[i - 1] = new Real(-1);
        }
        // The weapon index is (t_c - 1) * 10 + t_t - 1. For example, t_c 2 and t_t 3 give 12.
        bullts = clsize[(t_c - 1) * 10 + t_t - 1];
        // A modes string without '0' starts in burst mode 1. A 0 means automatic fire: there is no
        // shot limit below, and the HUD shows "A".
        if (modes[(t_c - 1) * 10 + t_t - 1].indexOf(String.valueOf('0')) == -1) {
            rgm = 1;
        } else {
            rgm = 0;
        }
        Image hudLeft = S.ii(Image.createImage("/hud.png"), 14, 54, 1, 45);
        Image hudRight = S.ii(Image.createImage("/hud.png"), 15, 54, 1, 45);
        Image hudBottom = S.ii(Image.createImage("/hud.png"), 15, 53, 45, 1);
        Image armourIcon = S.ii(Image.createImage("/hud.png"), 111, 42, 7, 7);
        Image healthIcon = S.ii(Image.createImage("/hud.png"), 118, 42, 7, 7);
        do {
            // Only the int difference is used, so wrapping from the cast does not matter.
            jspeed = (int) System.currentTimeMillis();
            // изредка через экран пролетает ворона
            if ((RNG.nextInt() & 0x7FFFFFFF) % 1000 == 345 & cn == 0) {
                cn = 1;
                // ca 0 enters at the top, 3 at the bottom, 1 at the right and 2 at the left. The
                // crow starts 35 or 40 pixels outside the view.
                ca = (RNG.nextInt() & 0x7FFFFFFF) % 4;
                csp = 6 + (RNG.nextInt() & 0x7FFFFFFF) % 4;
                cx = (RNG.nextInt() & 0x7FFFFFFF) % sw + cmx;
                cy = (RNG.nextInt() & 0x7FFFFFFF) % sh + cmy;
                if (ca == 0) {
                    cy = -35 + cmy;
                }
                if (ca == 3) {
                    cy = sh + 35 + cmy;
                }
                if (ca == 1) {
                    cx = sw + 40 + cmx;
                }
                if (ca == 2) {
                    cx = -40 + cmx;
                }
                sound("crow.wav");
            }
            fr++;
            // движение пуль
            if (nbul > 0) {
                for (i = 1; i <= nbul; i++) {
                    if (blife[i - 1].greaterThan(new Real(-1))) {
                        // This step sets the trail start before the position moves. After the
                        // move, a gauss trail starts 1.5 steps behind the bullet, and any other
                        // trail starts 0.1 step behind it.
                        if (klbr[i - 1].compareTo("gauss") == 0) {
                            Real offsetX = new Real(xbs[i - 1]);
                            offsetX.mul(new Real("0.500000"));
                            Real tailX = new Real(xbul[i - 1]);
                            tailX.sub(offsetX);
                            xpb[i - 1] = tailX;
                            Real offsetY = new Real(ybs[i - 1]);
                            offsetY.mul(new Real("0.500000"));
                            Real tailY = new Real(ybul[i - 1]);
                            tailY.sub(offsetY);
                            ypb[i - 1] = tailY;
                        } else {
                            Real offsetX = new Real(xbs[i - 1]);
                            offsetX.mul(new Real("0.900000"));
                            Real tailX = new Real(xbul[i - 1]);
                            tailX.add(offsetX);
                            xpb[i - 1] = tailX;
                            Real offsetY = new Real(ybs[i - 1]);
                            offsetY.mul(new Real("0.900000"));
                            Real tailY = new Real(ybul[i - 1]);
                            tailY.add(offsetY);
                            ypb[i - 1] = tailY;
                        }
                        Real nextX = new Real(xbul[i - 1]);
                        nextX.add(new Real(xbs[i - 1]));
                        xbul[i - 1] = nextX;
                        Real nextY = new Real(ybul[i - 1]);
                        nextY.add(new Real(ybs[i - 1]));
                        ybul[i - 1] = nextY;
                        Real life = new Real(blife[i - 1]);
                        // bspeed / 50 is integer division. For example, bspeed 120 ages the bullet
                        // by 2 per frame, and any speed below 50 adds nothing.
                        life.add(new Real(bspeed[(t_c - 1) * 10 + t_t - 1] / 50));
                        blife[i - 1] = life;
                    }
                    if (blife[i - 1].greaterThan(new Real(range[(t_c - 1) * 10 + t_t - 1]))) {
                        blife[i - 1] = new Real(-1);
                        // сдвиг оставшихся пуль
                        if (nbul > 1 & i != nbul) {
                            for (j = i; j <= nbul; j++) {
                                xbul[j - 1] = xbul[j];
                                ybul[j - 1] = ybul[j];
                                xpb[j - 1] = xpb[j];
                                ypb[j - 1] = ypb[j];
                                blife[j - 1] = blife[j];
                                xbs[j - 1] = xbs[j];
                                ybs[j - 1] = ybs[j];
                            }
                        }
                        nbul--;
                    }
                }
            }
            // A count of exactly 0 refills the magazine. A negative count is a reload countdown
            // that rises by 1 each frame.
            if (bullts == 0) {
                bullts = clsize[(t_c - 1) * 10 + t_t - 1];
            }
            // отрицательное число патронов - идёт перезарядка
            if (bullts < 1) {
                bullts++;
            }
            // KC is cleared after reading, so each click acts for one frame only. KP is the key
            // that is held down.
            cl = KC;
            KC = 0;
            if (bullts == 0) {
                frt = 0;
            }
            // frt counts shots in the current burst. New input is read only between bursts. During
            // a burst, a key change seen when frt equals rgm ends the burst.
            if (frt == 0) {
                kl = KP;
                ks = joy(kl);
            } else {
                if (frt == rgm) {
                    ksl = KP;
                }
                if (ksl != kl) {
                    frt = 0;
                    kl = 0;
                    ks = 0;
                }
            }
            for (j = 1; j <= ty; j++) {
                for (i = 1; i <= tx; i++) {
                    // The map is 64 by 64. The test keeps both indices in 0..63, and cells outside
                    // keep their previous value. This fill is shifted one row and one column from
                    // the first fill, to match the (i - 3) and (j - 4) draw offsets.
                    if ((typ + j - 2 > 0 & txp + i - 1 > 0) && (typ + j - 2 < 65 & txp + i - 1 < 65)) {
                        scr[j - 1][i - 1] = map[typ + j - 2 - 1][txp + i - 1 - 1];
                    }
                }
            }
            // 0: подобрать, заменить или выбросить оружие
            if (cl == 48 & health.greaterThan(new Real(0))) {
                // With a weapon in hand, 0 swaps it for the item underfoot or drops it with its
                // rounds. With empty hands, 0 can only take.
                if (t_c > 1 & t_t > 0) {
                    if (totake > 0) {
                        replace(totake);
                    } else {
                        drop((t_c - 1) * 10 + t_t, hx, hy, bullts);
                    }
                } else if (totake > 0) {
                    take(totake);
                }
            }
            // *: следующий режим огня
            if (cl == 42 & health.greaterThan(new Real(0))) {
                String mode = modes[(t_c - 1) * 10 + t_t - 1];
                // This steps to the next mode digit and wraps around. With modes "013", rgm 1
                // becomes 3 and rgm 3 becomes 0. If rgm's digit is missing, indexOf gives -1 and
                // the first mode is picked.
                rgm = S.parseInt(String.valueOf((char) S.gc(mode,
                        (mode.indexOf("" + rgm) + 1) % modes[(t_c - 1) * 10 + t_t - 1].length())));
            }
            if (ks != 0 & health.greaterThan(new Real(0))) {
                // ks 2, 5, 1 and 6 move left, right, up and down, setting dir to 3, 4, 1 and 6.
                // The step is truncated, so ksp 2.7 moves 2 pixels, and only when collide returns
                // nonzero.
                if (ks == 2) {
                    Real step = new Real(ksp);
                    step.mul(new Real(-1));
                    step.trunc();
                    if (collide(step.toInteger(), 0) != 0) {
                        Real move = new Real(1);
                        move.mul(ksp);
                        move.trunc();
                        hx = hx - move.toInteger();
                    }
                    dir = 3;
                }
                if (ks == 5) {
                    Real step = new Real(1);
                    step.mul(ksp);
                    step.trunc();
                    if (collide(step.toInteger(), 0) != 0) {
                        Real move = new Real(1);
                        move.mul(ksp);
                        move.trunc();
                        hx = hx + move.toInteger();
                    }
                    dir = 4;
                }
                if (ks == 1) {
                    Real step = new Real(ksp);
                    step.mul(new Real(-1));
                    step.trunc();
                    if (collide(0, step.toInteger()) != 0) {
                        Real move = new Real(1);
                        move.mul(ksp);
                        move.trunc();
                        hy = hy - move.toInteger();
                    }
                    dir = 1;
                }
                if (ks == 6) {
                    Real step = new Real(1);
                    step.mul(ksp);
                    step.trunc();
                    if (collide(0, step.toInteger()) != 0) {
                        Real move = new Real(1);
                        move.mul(ksp);
                        move.trunc();
                        hy = hy + move.toInteger();
                    }
                    dir = 6;
                }
                // не выходим за границы карты
                if (hx < 0) {
                    hx = 0;
                }
                if (hx > (mx - 1) * tw) {
                    hx = (mx - 1) * tw;
                }
                if (hy < 0) {
                    hy = 0;
                }
                if (hy > (my - 1) * th) {
                    hy = (my - 1) * th;
                }
                // выстрел
                if ((kl == 53 | ks == 8)
                        && (t_c > 1 & t_c < 8 & bullts > 0 & cooldown(1, rate[(t_c - 1) * 10 + t_t - 1]) != 0)
                        && (frt >= 0 & frt < rgm | rgm == 0)) {
                    if (frt <= rgm & rgm != 0) {
                        frt++;
                    }
                    // Firing the last round starts the reload: massa 2.5 gives -32, and after the
                    // decrement below, -33. About 33 frames pass before the magazine refills.
                    if (bullts == 1) {
                        sound("reload.wav");
                        Real reload = new Real(massa[(t_c - 1) * 10 + t_t - 1]);
                        reload.mul(new Real(13));
                        reload.trunc();
                        bullts = -1 * reload.toInteger();
                    }
                    bullts--;
                    createbullet(accuracy[(t_c - 1) * 10 + t_t - 1], bspeed[(t_c - 1) * 10 + t_t - 1],
                            kalibr[(t_c - 1) * 10 + t_t - 1]);
                }
                // ^ binds tighter than |, so this is true for any of the four move codes. ks holds
                // one value, so at most one side of each ^ is true.
                if (ks == 2 ^ ks == 5 | ks == 6 ^ ks == 1) {
                    fn++;
                }
                // The step counter wraps at 40 / ksp. With ksp 2, a walk cycle lasts 20 frames,
                // and the frame changes every 5 ticks.
                Real cycle = new Real(40);
                cycle.div(ksp);
                cycle.trunc();
                if (fn >= cycle.toInteger()) {
                    fn = 0;
                }
            }
            // This is the screen origin in world coordinates; everything is drawn at world
            // position minus cmx and cmy.
            cmy = hy - (camy + cdy);
            cmx = hx - (camx + cdx);
            // The PDA opens only on the press edge of key[1]. ksl holds last frame's key, so
            // holding the key does not retrigger it.
            if (kl == key[1] & ksl != key[1]) {
                pda = 1;
            }
            ksl = kl;
            // The order matters: y and x use the typ and txp that filled scr this frame, so the
            // tile grid and its offset agree; typ and txp move only afterwards.
            y = hy - typ * 64;
            typ = hy / 64;
            x = hx - txp * 64;
            txp = hx / 64;
            for (j = 1; j <= ty; j++) {
                for (i = 1; i <= tx; i++) {
                    // Anchor 20 is TOP | LEFT.
                    G.drawImage(img[scr[j - 1][i - 1]], (i - 3) * tw - x + camx, (j - 4) * th - y + camy, 20);
                }
            }
            // After the grid is drawn, y and x become offsets inside the new 64-pixel cell. For
            // example, hy 200 gives y 8.
            y = hy % 64;
            x = hx % 64;
            drawitems();
            // объекты уровня 1 рисуются позже, поверх героя
            int lateCount = 0;
            for (i = 1; i <= omax; i++) {
                boolean deferred = false;
                // An oxs value of 256 marks an object kind with no shadow.
                if (oxs[getnum(objname[i - 1]) - 1] != 256) {
                    G.drawImage(shadow[getnum(objname[i - 1]) - 1],
                            ox[i - 1] - cmx + oxs[getnum(objname[i - 1]) - 1],
                            oy[i - 1] - cmy + oys[getnum(objname[i - 1]) - 1], 20);
                }
                lvl = level(i);
                if (lvl != 1) {
                    G.drawImage(obj[getnum(objname[i - 1]) - 1], ox[i - 1] - cmx, oy[i - 1] - cmy, 20);
                } else {
                    lateCount++;
                    lateObjects[lateCount - 1] = i;
                    deferred = true;
                }
                if (otype[i - 1].compareTo("generic") == 0 & !deferred) {
                    animated(i, ox[i - 1] - cmx, oy[i - 1] - cmy);
                }
                // герой задел аномалию
                if (lvl == 3 & anm[i - 1] == -1 & otype[i - 1].compareTo("anomaly") == 0) {
                    anm[i - 1] = 0;
                    Real hurt = new Real(health);
                    hurt.sub(new Real(32));
                    health = hurt;
                }
                if (anm[i - 1] >= 0) {
                    anm[i - 1] = anm[i - 1] + 1;
                    if (anm[i - 1] > 15) {
                        anm[i - 1] = -1;
                    }
                    anomaly(i, ox[i - 1] - cmx, oy[i - 1] - cmy);
                }
            }
            if ((ks == 2 | ks == 5 | ks == 6 | ks == 1) & health.greaterThan(new Real(0))) {
                // кадр ходьбы выбирается по счётчику шагов
                Real stepTen = new Real(10);
                stepTen.div(ksp);
                stepTen.trunc();
                Real stepTwenty = new Real(20);
                stepTwenty.div(ksp);
                stepTwenty.trunc();
                Real stepThirty = new Real(30);
                stepThirty.div(ksp);
                stepThirty.trunc();
                Real stepForty = new Real(40);
                stepForty.div(ksp);
                stepForty.trunc();
                if (fn >= 0 & fn < stepTen.toInteger()) {
                    G.drawImage(walkFrames[dir][0], hx - cmx - 15, hy - cmy - 30, 20);
                }
                if (fn >= stepTen.toInteger() & fn < stepTwenty.toInteger()) {
                    G.drawImage(walkFrames[dir][1], hx - cmx - 15, hy - cmy - 30, 20);
                }
                if (fn >= stepTwenty.toInteger() & fn < stepThirty.toInteger()) {
                    G.drawImage(walkFrames[dir][2], hx - cmx - 15, hy - cmy - 30, 20);
                }
                if (fn >= stepThirty.toInteger() & fn < stepForty.toInteger()) {
                    G.drawImage(walkFrames[dir][3], hx - cmx - 15, hy - cmy - 30, 20);
                }
            } else {
                if (t_c > 1 & t_t > 0) {
                    // стоит с оружием
                    if (dir == 1) {
                        G.drawImage(standFrames[2], hx - cmx - 8, hy - cmy - 25, 20);
                    }
                    if (dir == 3) {
                        G.drawImage(fireFrames[2], hx - cmx - 15, hy - cmy - 22, 20);
                        G.drawImage(drp2[t_c], hx - cmx - 24, hy - cmy - 21, 20);
                        if (t_c == 2) {
                            G.drawImage(fireFrames[3], hx - cmx - 18, hy - cmy - 22, 20);
                        } else {
                            G.drawImage(fireFrames[3], hx - cmx - 15, hy - cmy - 22, 20);
                        }
                        G.drawImage(fireFrames[4], hx - cmx - 15, hy - cmy - 22, 20);
                    }
                    if (dir == 4) {
                        G.drawImage(fireFrames[0], hx - cmx - 8, hy - cmy - 22, 20);
                        G.drawImage(drp[t_c], hx - cmx - 2, hy - cmy - 20, 20);
                        if (t_c == 2) {
                            // The clip hides the arm piece right of camx + 12. It is reset to the
                            // full screen right after.
                            G.setClip(0, 0, camx + 12, sh);
                            G.drawImage(fireFrames[1], hx - cmx - 5, hy - cmy - 22, 20);
                            G.setClip(0, 0, sw, sh);
                        } else {
                            G.drawImage(fireFrames[1], hx - cmx - 8, hy - cmy - 22, 20);
                        }
                    }
                    if (dir == 6) {
                        G.drawImage(standFrames[3], hx - cmx - 8, hy - cmy - 23, 20);
                    }
                } else {
                    if (dir == 1) {
                        G.drawImage(standFrames[2], hx - cmx - 8, hy - cmy - 25, 20);
                    }
                    if (dir == 3) {
                        G.drawImage(standFrames[1], hx - cmx - 8, hy - cmy - 23, 20);
                    }
                    if (dir == 4) {
                        G.drawImage(standFrames[0], hx - cmx - 8, hy - cmy - 23, 20);
                    }
                    if (dir == 6) {
                        G.drawImage(standFrames[3], hx - cmx - 8, hy - cmy - 23, 20);
                    }
                }
                // The step counter resets while standing, so the next walk starts on frame 0.
                fn = 0;
            }
            for (i = 1; i <= lateCount; i++) {
                G.drawImage(obj[getnum(objname[lateObjects[i - 1] - 1]) - 1], ox[lateObjects[i - 1] - 1] - cmx,
                        oy[lateObjects[i - 1] - 1] - cmy, 20);
                if (otype[lateObjects[i - 1] - 1].compareTo("generic") == 0) {
                    animated(lateObjects[i - 1], ox[lateObjects[i - 1] - 1] - cmx, oy[lateObjects[i - 1] - 1] - cmy);
                }
            }
            // полёт вороны
            if (cn == 1) {
                if (ca == 0) {
                    cy += csp;
                }
                if (ca == 3) {
                    cy -= csp;
                }
                if (ca == 1) {
                    cx -= csp;
                }
                if (ca == 2) {
                    cx += csp;
                }
                // crowTick flips every frame, so the crow frame advances every second frame and
                // cycles through 4 frames.
                if ((crowTick & 1) != 0) {
                    cf++;
                }
                if (cf >= 4) {
                    cf = 0;
                }
                if (ca == 0 & cy > sh + 35) {
                    cn = 0;
                }
                if (ca == 3 & cy < -35) {
                    cn = 0;
                }
                if (ca == 1 & cx < -40) {
                    cn = 0;
                }
                if (ca == 2 & cx > sw + 40) {
                    cn = 0;
                }
                G.drawImage(crowFrames[ca][cf], cx - cmx, cy - cmy, 20);
            }
            if (crowTick == 1) {
                crowTick = 0;
            } else {
                crowTick = 1;
            }
            G.setColor(0, 255, 0);
            // радиация в текущей клетке
            rd = rad[hy / 64][hx / 64];
            if (rd > 0) {
                rd -= 24;
            }
            if (rrad.lessThan(new Real(rd))) {
                Real level = new Real(rrad);
                level.add(new Real("0.070000"));
                rrad = level;
            }
            if (rrad.greaterThan(new Real(rd))) {
                Real level = new Real(rrad);
                level.sub(new Real("0.100000"));
                rrad = level;
            }
            if (rdct.greaterThan(new Real(0))) {
                Real dose = new Real(rdct);
                dose.sub(new Real("0.020000"));
                rdct = dose;
            }
            if (rrad.greaterThan(new Real(0)) & rdct.lessThan(new Real(100))) {
                Real gain = new Real(rrad);
                gain.div(new Real(10));
                Real dose = new Real(rdct);
                dose.add(gain);
                rdct = dose;
            }
            // Health drains by dose/200 each frame. For example, a dose of 50 costs 0.25 per
            // frame.
            if (rdct.greaterThan(new Real(0))) {
                Real damage = new Real(rdct);
                damage.div(new Real(200));
                Real hurt = new Real(health);
                hurt.sub(damage);
                health = hurt;
            }
            // щелчки счётчика Гейгера
            if (rd > 0 & cooldown(3, ggr[prd - 1] + 1500 - 150 * rd) != 0) {
                prd = (RNG.nextInt() & 0x7FFFFFFF) % 8 + 1;
                sound("geiger_" + prd + ".wav");
            }
            Real totalKb = new Real(Lib_memory.total());
            totalKb.div(new Real(1024));
            Real freeKb = new Real(Lib_memory.free());
            freeKb.div(new Real(1024));
            G.drawString("total: " + totalKb.toString(), sw - 60, 100, 20);
            G.drawString("free: " + freeKb.toString(), sw - 60, 120, 20);
            Real usedKb = new Real(totalKb);
            usedKb.sub(freeKb);
            G.drawString("used: " + usedKb.toString(), sw - 60, 140, 20);
            G.drawString("x: " + (hx - camx), sw - 60, 160, 20);
            G.drawString("y: " + (hy - camy), sw - 60, 180, 20);
            Lib_memclean.clean();
            // предмет под ногами можно подобрать
            if (wklv > 0) {
                // totake is recomputed each frame. If several items match, the last one wins.
                totake = 0;
                for (i = 1; i <= wklv; i++) {
                    if (hy + 5 >= iy[i - 1]
                            & hy + 5 <= iy[i - 1] + drp[getind(item[i - 1]) / 10 + 1].getHeight()) {
                        if (hx >= ix[i - 1]
                                & hx <= ix[i - 1] + drp[getind(item[i - 1]) / 10 + 1].getWidth()) {
                            G.drawImage(wimg[getind(item[i - 1]) - 1], 0,
                                    sh - gbar.getHeight() - wimg[getind(item[i - 1]) - 1].getHeight(), 20);
                            totake = i;
                        }
                    }
                }
            } else {
                totake = 0;
            }
            for (i = 1; i <= nbul; i++) {
                if (blife[i - 1].greaterThan(new Real(0))) {
                    drawtrace(xpb[i - 1], ypb[i - 1], xbul[i - 1], ybul[i - 1], blife[i - 1], klbr[i - 1]);
                    Real nextX = new Real(xbul[i - 1]);
                    nextX.add(new Real(xbs[i - 1]));
                    nextX.trunc();
                    Real nextY = new Real(ybul[i - 1]);
                    nextY.add(new Real(ybs[i - 1]));
                    nextY.trunc();
                    // попадание - пуля гаснет
                    if (bulcld(nextX.toInteger(), nextY.toInteger()) == 0) {
                        blife[i - 1] = new Real(5000);
                    }
                }
            }
            font("sbr");
            G.setColor(255, 255, 0);
            time = (int) (System.currentTimeMillis() / 1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date((long) time * 1000));
            // смена реальной секунды - игровая минута и плавная смена цветов
            if (s.compareTo("" + calendar.get(Calendar.SECOND)) != 0) {
                scn++;
                if (scn == 60) {
                    scn = 0;
                }
                if (cr.lessThan(new Real(r))) {
                    Real delta = new Real(pr - r);
                    delta.abs();
                    delta.div(new Real(60));
                    Real value = new Real(cr);
                    value.add(delta);
                    cr = value;
                }
                if (cr.greaterThan(new Real(r))) {
                    Real delta = new Real(pr - r);
                    delta.abs();
                    delta.div(new Real(60));
                    Real value = new Real(cr);
                    value.sub(delta);
                    cr = value;
                }
                if (cg.lessThan(new Real(g))) {
                    Real delta = new Real(pg - g);
                    delta.abs();
                    delta.div(new Real(60));
                    Real value = new Real(cg);
                    value.add(delta);
                    cg = value;
                }
                if (cg.greaterThan(new Real(g))) {
                    Real delta = new Real(pg - g);
                    delta.abs();
                    delta.div(new Real(60));
                    Real value = new Real(cg);
                    value.sub(delta);
                    cg = value;
                }
                if (cb.lessThan(new Real(b))) {
                    Real delta = new Real(pb - b);
                    delta.abs();
                    delta.div(new Real(60));
                    Real value = new Real(cb);
                    value.add(delta);
                    cb = value;
                }
                if (cb.greaterThan(new Real(b))) {
                    Real delta = new Real(pb - b);
                    delta.abs();
                    delta.div(new Real(60));
                    Real value = new Real(cb);
                    value.sub(delta);
                    cb = value;
                }
                if (ll.lessThan(new Real(l))) {
                    Real delta = new Real(pl - l);
                    delta.abs();
                    delta.div(new Real(60));
                    Real value = new Real(ll);
                    value.add(delta);
                    ll = value;
                }
                if (ll.greaterThan(new Real(l))) {
                    Real delta = new Real(pl - l);
                    delta.abs();
                    delta.div(new Real(60));
                    Real value = new Real(ll);
                    value.sub(delta);
                    ll = value;
                }
            }
            Calendar secondCalendar = Calendar.getInstance();
            secondCalendar.setTime(new Date((long) time * 1000));
            s = "" + secondCalendar.get(Calendar.SECOND);
            // tf makes the hour advance once per wrap of scn. It is cleared only when the second
            // reads "1".
            if (scn == 0 & tf == 0) {
                pr = r;
                pg = g;
                pb = b;
                pl = l;
                hrs++;
                tf = 1;
            }
            if (s.compareTo(String.valueOf('1')) == 0) {
                tf = 0;
            }
            if (hrs == 24) {
                hrs = 0;
            }
            G.drawImage(radar, 0, 0, 20);
            G.drawImage(hudLeft, 0, 12, 20);
            G.drawImage(hudRight, 46, 12, 20);
            G.drawImage(hudBottom, 1, 57, 20);
            G.setColor(255, 255, 255);
            G.fillRect(23, 34, 1, 1);
            G.drawImage(gbar, 0, sh - gbar.getHeight(), 20);
            if (scn > 9) {
                if (hrs < 10) {
                    // The string starts first, so ':' is appended as a character. For example, hrs
                    // 7 and scn 5 give "07:05".
                    stime = "0" + hrs + ':' + scn;
                } else {
                    stime = "" + hrs + ':' + scn;
                }
            } else if (hrs < 10) {
                stime = "0" + hrs + ":0" + scn;
            } else {
                stime = "" + hrs + ":0" + scn;
            }
            Lib_font32.drawstring(stime, 2, -1);
            func.txtcol(230, 128, 255, 0);
            // The name is centered in 80 pixels at 6 pixels per character. An 8-character name
            // starts at x 16.
            Lib_font32.drawstring(wname[(t_c - 1) * 10 + t_t - 1],
                    (80 - wname[(t_c - 1) * 10 + t_t - 1].length() * 6) / 2, sh - 42);
            if (rgm > 0) {
                Lib_font32.drawstring("" + rgm, 79, sh - 42);
            } else {
                Lib_font32.drawstring(String.valueOf('A'), 79, sh - 42);
            }
            G.drawImage(bpanel, sw - bpanel.getWidth(), sh - bpanel.getHeight(), 20);
            G.drawImage(bpanel, sw - bpanel.getWidth(), sh - bpanel.getHeight() * 2, 20);
            if (t_c > 1 & t_t > 0) {
                G.drawImage(wimg[(t_c - 1) * 10 + t_t - 1], (89 - wimg[(t_c - 1) * 10 + t_t - 1].getWidth()) / 2,
                        sh - (34 + wimg[(t_c - 1) * 10 + t_t - 1].getHeight()) / 2, 20);
                Lib_font32.drawstring(bullts + "/99", 88 - Lib_font32.textwidth(bullts + "/99"), sh - 15);
            }
            G.drawImage(armourIcon, sw - 68, sh - 21, 20);
            G.drawImage(healthIcon, sw - 68, sh - 9, 20);
            // полосы брони и здоровья
            Real armourWidth = new Real(armour);
            armourWidth.div(new Real(2));
            armourWidth.trunc();
            G.setClip(sw - 55, sh - 21, armourWidth.toInteger(), 10);
            G.drawImage(armb, sw - 55, sh - 21, 20);
            Real healthWidth = new Real(health);
            healthWidth.div(new Real(2));
            healthWidth.trunc();
            G.setClip(sw - 55, sh - 9, healthWidth.toInteger(), 10);
            G.drawImage(lifb, sw - 55, sh - 9, 20);
            G.setClip(0, 0, sw, sh);
            if (pda == 1) {
                kpk();
            }
            if (health.lessEqual(new Real(0))) {
                font("brm");
                G.setColor(255, 0, 0);
                G.drawString("\u0418\u0433\u0440\u0430 \u043e\u043a\u043e\u043d\u0447\u0435\u043d\u0430.",
                        (sw - G.getFont()
                        .stringWidth("\u0418\u0433\u0440\u0430 \u043e\u043a\u043e\u043d\u0447\u0435\u043d\u0430")) / 2,
                        (sh - G.getFont().getHeight()) / 2, 20);
                G.setColor(0, 255, 0);
                font("spy");
            }
            drawrad();
            // время кадра
            spd_cur = (int) System.currentTimeMillis() - jspeed;
            if (spd_min == 0) {
                spd_min = spd_max;
            }
            if (spd_cur > spd_max) {
                spd_max = spd_cur;
            }
            if (spd_cur < spd_min) {
                spd_min = spd_cur;
            }
            G.drawString("Cur: " + spd_cur, 1, 60, 20);
            G.drawString("Min: " + spd_min, 1, 72, 20);
            G.drawString("Max: " + spd_max, 1, 84, 20);
            // This is 1000 divided by the average of the fastest and slowest frame. For example,
            // 40 and 60 ms give 20.
            G.drawString("FPS: " + 2000 / (spd_max + spd_min), 1, 96, 20);
            T.repaint();
            T.serviceRepaints();
        } while (kl != key[0]);
    }
}
