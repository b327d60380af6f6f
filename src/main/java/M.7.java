import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable {
    public static Random RNG;
    public static Image I;
    public static M T;
    public static Graphics G;
    public static int KC;
    public static int KP;
    public static int[] IC;
    public static Image[] anim;
    public static int[] accuracy;
    public static int a;
    public static String[] addons;
    public static String[] addon;
    public static Image armb;
    public static int[] anm;
    public static Real armour;
    public static int b;
    public static Real[] blife;
    public static int cs;
    public static int continue_;
    public static int cl;
    public static Image bpanel;
    public static int ca;
    public static int bullts;
    public static int[] bspeed;
    public static int[] bullets;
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
    public static int exit;
    public static int[] ctxt;
    public static int csp;
    public static Real dxtr;
    public static int dmove;
    public static int dir;
    public static int cx;
    public static int[] cv;
    public static int cy;
    public static Image[] drp;
    public static Image[] drp2;
    public static Image end1;
    public static Image end2;
    public static Image gbar;
    public static int fn;
    public static String fmus;
    public static int frt;
    public static int[] frm;
    public static int fr;
    public static int g;
    public static int[] ggr;
    public static int[] key;
    public static int i;
    public static int h1;
    public static Image[] guitarist;
    public static int h2;
    public static int h3;
    public static int hx;
    public static Real health;
    public static Image[] hand;
    public static int hn;
    public static int hrs;
    public static int hy;
    public static int j;
    public static Image[] img;
    public static Image[] icon;
    public static Image[] itxt;
    public static String[] item;
    public static Image intro;
    public static int[] ix;
    public static int[] iy;
    public static Image karta;
    public static int jspeed;
    public static String[] kalibr;
    public static int ks;
    public static int kl;
    public static String[] klbr;
    public static int ksl;
    public static int lx;
    public static int loading;
    public static int lh;
    public static int ktime;
    public static Real ksp;
    public static int last;
    public static int l;
    public static Image lifb;
    public static int list;
    public static Real ll;
    public static int lw;
    public static int lvl;
    public static String[] ltxt;
    public static int[] ltime;
    public static int ly;
    public static int[][] map;
    public static String mapname;
    public static String[] nam;
    public static int menu;
    public static int maxwait;
    public static Real[] massa;
    public static Image mdl1;
    public static Image mdl2;
    public static int my;
    public static int mx;
    public static String[] modes;
    public static String[] mode;
    public static int[] mofs;
    public static int[] msw;
    public static int[] msh;
    public static int prg;
    public static int np;
    public static int new_;
    public static int nbul;
    public static int ow;
    public static int oh;
    public static int ntxt;
    public static Image[] obj;
    public static String[] objname;
    public static String[] objlist;
    public static int onum;
    public static int omax;
    public static String[] otype;
    public static int pda;
    public static int[] ox;
    public static int[] oy;
    public static int[] oxs;
    public static int[] oxm;
    public static int[] oys;
    public static int[] oym;
    public static Image palette;
    public static int pb;
    public static int prd;
    public static int pl;
    public static int pg;
    public static int pr;
    public static int[][] rad;
    public static int[] quality;
    public static int[] price;
    public static String profile;
    public static int r;
    public static Image radar;
    public static Real rdct;
    public static int rd;
    public static int[] range;
    public static Image ramka;
    public static int[] rate;
    public static int spd_min;
    public static int spd_max;
    public static int spd_cur;
    public static InputStream res;
    public static int rt;
    public static Real rrad;
    public static int rgm;
    public static int[][] scr;
    public static String s;
    public static int scn;
    public static int sh;
    public static int[] sequence;
    public static int[] skill;
    public static Image[] shadow;
    public static String[] snd;
    public static String str;
    public static Image splash;
    public static String stime;
    public static String txt;
    public static int turn_snd;
    public static int th;
    public static int sw;
    public static Image str1;
    public static Image str2;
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
    public static int vw;
    public static int vh;
    public static int x;
    public static int wait;
    public static String[] wname;
    public static Image[] wimg;
    public static int wklv;
    public static int[] wxn;
    public static int[] wxk;
    public static int[] wyn;
    public static int[] wyk;
    public static int y;
    public static Real[] xpb;
    public static Real[] xbul;
    public static Real[] xbs;
    public static int[] xn;
    public static int[] xk;
    public static Real[] ypb;
    public static Real[] ybul;
    public static Real[] ybs;
    public static int[] yn;
    public static int[] yk;

    /**
     * Gives every static field a fresh value before anything is loaded. Object arrays are filled
     * with empty strings, new Real objects and 1x1 images rather than left null. R then reads the
     * key settings, loads the fonts and menu images, and runs the menu loop. It returns only
     * through the exit branch, after destroyApp has been called. Any failure while loading leaves
     * R as an exception.
     */
    public static void R() throws Exception {// Изначальные установки
        RNG = new Random();
        // IC must be created before the loops below, since IC[0] is their counter.
        IC = new int[25];
        KC = 0;
        KP = 0;
        nam = new String[10];
        for (IC[0] = 0; IC[0] <= 9; IC[0]++) {
            nam[IC[0]] = new String();
        }
        key = new int[10];
        spd_min = 0;
        spd_max = 0;
        spd_cur = 0;
        str = new String();
        txt = new String();
        res = null;
        ks = 0;
        ksl = 0;
        cs = 0;
        i = 0;
        j = 0;
        rt = 0;
        vw = 0;
        vh = 0;
        prg = 0;
        lx = 0;
        ly = 0;
        loading = 0;
        np = 0;
        new_ = 0;
        continue_ = 0;
        exit = 0;
        menu = 0;
        turn_snd = 0;
        splash = Image.createImage(1, 1);
        karta = Image.createImage(1, 1);
        img = new Image[65];
        for (IC[0] = 0; IC[0] <= 64; IC[0]++) {
            img[IC[0]] = Image.createImage(1, 1);
        }
        x = 0;
        y = 0;
        txp = 0;
        typ = 0;
        th = 0;
        tw = 0;
        scr = new int[8][8];
        my = 0;
        mx = 0;
        tx = 0;
        ty = 0;
        map = new int[64][64];
        rad = new int[64][64];
        lw = 0;
        lh = 0;
        anim = new Image[500];
        for (IC[0] = 0; IC[0] <= 499; IC[0]++) {
            anim[IC[0]] = Image.createImage(1, 1);
        }
        ow = 0;
        oh = 0;
        lvl = 0;
        jspeed = 0;
        wait = 0;
        maxwait = 0;
        kl = 0;
        sw = 0;
        sh = 0;
        cl = 0;
        h1 = 0;
        h2 = 0;
        h3 = 0;
        gbar = Image.createImage(1, 1);
        bpanel = Image.createImage(1, 1);
        armb = Image.createImage(1, 1);
        lifb = Image.createImage(1, 1);
        radar = Image.createImage(1, 1);
        icon = new Image[22];
        for (IC[0] = 0; IC[0] <= 21; IC[0]++) {
            icon[IC[0]] = Image.createImage(1, 1);
        }
        itxt = new Image[32];
        for (IC[0] = 0; IC[0] <= 31; IC[0]++) {
            itxt[IC[0]] = Image.createImage(1, 1);
        }
        ltxt = new String[32];
        for (IC[0] = 0; IC[0] <= 31; IC[0]++) {
            ltxt[IC[0]] = new String();
        }
        ctxt = new int[32];
        ntxt = 0;
        hx = 0;
        hy = 0;
        health = new Real();
        armour = new Real();
        rdct = new Real();
        dxtr = new Real();
        dmove = 0;
        fn = 0;
        dir = 0;
        cx = 0;
        cy = 0;
        ca = 0;
        cf = 0;
        csp = 0;
        ktime = 0;
        pda = 0;
        cn = 0;
        cmx = 0;
        cmy = 0;
        ksp = new Real();
        camx = 0;
        cdx = 0;
        camy = 0;
        cdy = 0;
        prd = 0;
        rd = 0;
        rrad = new Real();
        ggr = new int[8];
        frt = 0;
        ltime = new int[10];
        t_c = 0;
        t_t = 0;
        nbul = 0;
        rgm = 0;
        bullts = 0;

        xpb = new Real[300];
        for (IC[0] = 0; IC[0] <= 299; IC[0]++) {
            xpb[IC[0]] = new Real();
        }
        ypb = new Real[300];
        for (IC[0] = 0; IC[0] <= 299; IC[0]++) {
            ypb[IC[0]] = new Real();
        }
        xbul = new Real[300];
        for (IC[0] = 0; IC[0] <= 299; IC[0]++) {
            xbul[IC[0]] = new Real();
        }
        ybul = new Real[300];
        for (IC[0] = 0; IC[0] <= 299; IC[0]++) {
            ybul[IC[0]] = new Real();
        }
        xbs = new Real[300];
        for (IC[0] = 0; IC[0] <= 299; IC[0]++) {
            xbs[IC[0]] = new Real();
        }
        ybs = new Real[300];
        for (IC[0] = 0; IC[0] <= 299; IC[0]++) {
            ybs[IC[0]] = new Real();
        }
        blife = new Real[300];
        for (IC[0] = 0; IC[0] <= 299; IC[0]++) {
            blife[IC[0]] = new Real();
        }
        klbr = new String[300];
        for (IC[0] = 0; IC[0] <= 299; IC[0]++) {
            klbr[IC[0]] = new String();
        }

        massa = new Real[100];
        for (IC[0] = 0; IC[0] <= 99; IC[0]++) {
            massa[IC[0]] = new Real();
        }
        range = new int[100];
        rate = new int[100];
        clsize = new int[100];
        bspeed = new int[100];
        quality = new int[100];
        skill = new int[100];
        price = new int[100];
        accuracy = new int[100];
        wname = new String[100];
        for (IC[0] = 0; IC[0] <= 99; IC[0]++) {
            wname[IC[0]] = new String();
        }
        kalibr = new String[100];
        for (IC[0] = 0; IC[0] <= 99; IC[0]++) {
            kalibr[IC[0]] = new String();
        }
        modes = new String[100];
        for (IC[0] = 0; IC[0] <= 99; IC[0]++) {
            modes[IC[0]] = new String();
        }
        addons = new String[100];
        for (IC[0] = 0; IC[0] <= 99; IC[0]++) {
            addons[IC[0]] = new String();
        }

        wxn = new int[100];
        wyn = new int[100];
        wxk = new int[100];
        wyk = new int[100];

        wimg = new Image[100];
        for (IC[0] = 0; IC[0] <= 99; IC[0]++) {
            wimg[IC[0]] = Image.createImage(1, 1);
        }
        snd = new String[100];
        for (IC[0] = 0; IC[0] <= 99; IC[0]++) {
            snd[IC[0]] = new String();
        }

        a = 0;
        fmus = new String();

        wklv = 0;
        totake = 0;

        item = new String[500];
        for (IC[0] = 0; IC[0] <= 499; IC[0]++) {
            item[IC[0]] = new String();
        }
        ix = new int[500];
        iy = new int[500];
        bullets = new int[500];
        sequence = new int[500];

        addon = new String[500];
        for (IC[0] = 0; IC[0] <= 499; IC[0]++) {
            addon[IC[0]] = new String();
        }

        onum = 0;
        omax = 0;

        obj = new Image[64];
        for (IC[0] = 0; IC[0] <= 63; IC[0]++) {
            obj[IC[0]] = Image.createImage(1, 1);
        }
        shadow = new Image[64];
        for (IC[0] = 0; IC[0] <= 63; IC[0]++) {
            shadow[IC[0]] = Image.createImage(1, 1);
        }
        ox = new int[100];
        oy = new int[100];
        anm = new int[100];
        otype = new String[100];
        for (IC[0] = 0; IC[0] <= 99; IC[0]++) {
            otype[IC[0]] = new String();
        }
        objname = new String[100];
        for (IC[0] = 0; IC[0] <= 99; IC[0]++) {
            objname[IC[0]] = new String();
        }
        oxs = new int[64];
        oys = new int[64];
        oxm = new int[64];
        oym = new int[64];
        frm = new int[64];
        objlist = new String[64];
        for (IC[0] = 0; IC[0] <= 63; IC[0]++) {
            objlist[IC[0]] = new String();
        }
        mode = new String[64];
        for (IC[0] = 0; IC[0] <= 63; IC[0]++) {
            mode[IC[0]] = new String();
        }
        list = 0;

        profile = new String();
        mapname = new String();
        mofs = new int[101];
        msw = new int[100];
        msh = new int[100];
        cv = new int[1000];
        xn = new int[1000];
        yn = new int[1000];
        xk = new int[1000];
        yk = new int[1000];
        palette = Image.createImage(1, 1);

        fr = 0;
        hn = 0;

        last = 0;

        guitarist = new Image[4];
        for (IC[0] = 0; IC[0] <= 3; IC[0]++) {
            guitarist[IC[0]] = Image.createImage(1, 1);
        }
        hand = new Image[4];
        for (IC[0] = 0; IC[0] <= 3; IC[0]++) {
            hand[IC[0]] = Image.createImage(1, 1);
        }
        drp = new Image[11];
        for (IC[0] = 0; IC[0] <= 10; IC[0]++) {
            drp[IC[0]] = Image.createImage(1, 1);
        }
        drp2 = new Image[11];
        for (IC[0] = 0; IC[0] <= 10; IC[0]++) {
            drp2[IC[0]] = Image.createImage(1, 1);
        }

        time = 0;
        hrs = 0;
        stime = new String();
        tf = 0;
        s = new String();
        scn = 0;
        ll = new Real();
        pl = 0;
        l = 0;
        cr = new Real();
        cg = new Real();
        cb = new Real();
        r = 0;
        g = 0;
        b = 0;
        pr = 0;
        pg = 0;
        pb = 0;
        intro = Image.createImage(1, 1);
        ramka = Image.createImage(1, 1);
        str1 = Image.createImage(1, 1);
        mdl1 = Image.createImage(1, 1);
        end1 = Image.createImage(1, 1);
        str2 = Image.createImage(1, 1);
        mdl2 = Image.createImage(1, 1);
        end2 = Image.createImage(1, 1);

        /* Чтение настроек: имя и код каждой из десяти клавиш */
        Lib_resloader.openres("config.txt");
        // Reads exactly ten lines from config.txt, one per key. Each line is a name, a double
        // quote, the key code, and another double quote. For example, a line Fire"53" gives nam
        // "Fire" and key 53. The loop counts from 1, so the arrays are filled at i - 1.
        for (i = 1; i <= 10; i++) {
            str = new String(Lib_resloader.readline());
            // The name is the text before the first double quote. A line with no quote makes
            // indexOf return -1, and substring then throws, so the exception leaves R and the
            // loading stops.
            nam[i - 1] = func.tounicode(str.substring(0, str.indexOf(String.valueOf('"'))));
            // Everything up to and including the first quote is dropped. The next indexOf
            // therefore finds the closing quote after the code.
            str = new String(str.substring(str.indexOf(String.valueOf('"')) + 1, str.length()));
            key[i - 1] = S.parseInt(str.substring(0, str.indexOf(String.valueOf('"'))));
        }
        Lib_resloader.closeres();

        Lib_player.init(10);
        turn_snd = 0;

        /* Загрузка шрифтов */
        Lib_font32.init(1);
        Lib_font32.font(0);
        Lib_font32.loadfont("font");
        Lib_font32.spacing(-1);

        loading = 0;
        font("myb");

        vw = 240;
        vh = 320;

        /* Координаты */
        sw = I.getWidth();
        sh = I.getHeight();
        G.setColor(0, 0, 0);
        G.fillRect(0, 0, sw, sh);
        if (vw < sw) {
            sw = vw;
        }
        if (vh < sh) {
            sh = vh;
        }
        // From here on, drawing is clipped to the top-left sw by sh area.
        G.setClip(0, 0, sw, sh);
        // prg is sw less 6, so 234 when sw is 240.
        prg = sw - 6;

        // Written as n - 1 to keep one-based numbering. These lines fill ggr[0] to ggr[7].
        ggr[1 - 1] = 104;
        ggr[2 - 1] = 104;
        ggr[3 - 1] = 117;
        ggr[4 - 1] = 121;
        ggr[5 - 1] = 174;
        ggr[6 - 1] = 123;
        ggr[7 - 1] = 304;
        ggr[8 - 1] = 299;

        prd = 1;

        palette = Image.createImage("/palette.png");

        /* Главное меню */
        splash = Image.createImage("/" + "menu/" + "splash" + 320 + ".jpg");
        karta = Image.createImage("/" + "menu/" + "karta" + 320 + ".jpg");

        intro = Image.createImage("/intro.jpg");

        str1 = Image.createImage("/loading-hud.png");

        /* Рамка: синие участки становятся прозрачными */
        Lib_beta.createimage(207, 45);
        Lib_beta.replace();

        G.drawImage(str1, 0, 0, Graphics.LEFT | Graphics.TOP);

        G.setColor(0, 0, 255);
        G.fillRect(157, 0, 50, 16);
        G.fillRect(202, 16, 5, 16);
        G.fillRect(172, 29, 15, 16);

        Lib_beta.replace();
        ramka = Lib_beta.getimage();
        // The colour given by translatecolor is replaced with 0 across the whole frame image.
        ramka = Lib_alpha.replacecolor(ramka, Lib_alpha.translatecolor(255, 0, 0, 255), 0);
        Lib_beta.createimage(0, 0);

        // str1 is reassigned last because the five cuts above it read from the full sprite sheet
        // still held in str1. Cutting str1 first would leave the others reading from a 15x16
        // piece.
        mdl1 = S.ii(str1, 202, 0, 30, 16);
        end1 = S.ii(str1, 172, 29, 15, 16);
        str2 = S.ii(str1, 202, 16, 15, 16);
        end2 = S.ii(str1, 217, 16, 15, 16);
        mdl2 = S.ii(str1, 157, 0, 30, 16);
        str1 = S.ii(str1, 187, 0, 15, 16);

        /* Основной цикл игры */
        menu = 1;
        new_ = 0;
        continue_ = 0;

        G.setColor(255, 255, 255);
        np = 1;
        profile = new String(getprofile());

        Lib_beta.createimage(sw, sh);
        while (true) {

            // A new_ value of -1 starts play. continue_ chooses between a fresh game and returning
            // to the one in progress.
            if (new_ == -1) {
                menu = -1;
                if (continue_ == 0) {
                    new_game();
                } else {
                    loading = 0;
                    for (i = 1; i <= 10; i++) {
                        drawpbar("Возврат", 0);
                    }
                }
                game_cycle();

                np = 0;
                menu = 1;// Главное меню
                new_ = 0;
                // Only a game left with health above zero can be continued. Otherwise continue_
                // goes back to 0, and menu 4 then asks about leaving the application instead of
                // ending a game.
                if (health.greaterThan(new Real(0))) {
                    continue_ = -1;
                } else {
                    continue_ = 0;
                }

                G.setColor(255, 255, 255);
            }

            music("menu.mid");
            // The key code is taken and KC cleared in the same step, so one press is handled in
            // one pass only.
            kl = KC;
            KC = 0;
            ks = joy(kl);
            font("rbm");

            if (menu == 1) {
                gmenu();
            }

            if (menu == 2) {
                // ksl holds the joystick state read on the previous pass. It is refreshed at the
                // end of every pass of each loop.
                ksl = ks;
                do {
                    kl = KC;
                    KC = 0;
                    ks = joy(kl);

                    G.drawImage(karta, 0, 0, Graphics.LEFT | Graphics.TOP);

                    // Key 5 or the FIRE game action returns to the main menu. The loop redraws the
                    // map until menu becomes 1.
                    if (kl == GameCanvas.KEY_NUM5 | ks == GameCanvas.FIRE) {
                        menu = 1;// Главное меню
                        kl = 0;
                    }
                    T.repaint();
                    T.serviceRepaints();
                    ksl = ks;
                } while (menu != 1);
            } else {
                if (menu == 3) {
                    credits();
                }
                if (menu == 4) {
                    ksl = ks;
                    // A game can still be continued, so this prompt ends it rather than the
                    // application.
                    if (continue_ == -1) {
                        /* Завершение текущей игры */
                        do {
                            kl = KC;
                            KC = 0;
                            ks = joy(kl);
                            // Key 3 or RIGHT answers no and returns to the main menu without
                            // changing the game state.
                            if (kl == GameCanvas.KEY_NUM3 | ks == GameCanvas.RIGHT) {
                                menu = 1;// Главное меню
                                kl = 0;
                                np = 0;
                            }
                            // Key 1 or LEFT answers yes. Clearing continue_ and new_ means the
                            // next start from the menu begins a new game.
                            if (kl == GameCanvas.KEY_NUM1 | ks == GameCanvas.LEFT) {
                                np = 0;
                                continue_ = 0;
                                new_ = 0;
                                menu = 1;// Главное меню
                                loading = 0;
                            }
                            str = new String("Завершить игру?");
                            // Each line is centred across sw. For example, text 100 pixels wide on
                            // a 240 screen starts at x 70. The question sits one font height above
                            // the middle and the answer hint one height below.
                            G.drawString(str, (sw - G.getFont().stringWidth(str)) / 2, sh / 2 - G.getFont().getHeight(), Graphics.LEFT | Graphics.TOP);
                            str = new String("yes[1] / no[3]");
                            G.drawString(str, (sw - G.getFont().stringWidth(str)) / 2, sh / 2 + G.getFont().getHeight(), Graphics.LEFT | Graphics.TOP);
                            T.repaint();
                            T.serviceRepaints();
                        } while (menu != 1);
                    } else {
                        /* Выход из приложения */
                        do {
                            kl = KC;
                            KC = 0;
                            ks = joy(kl);
                            if (kl == GameCanvas.KEY_NUM3 | ks == GameCanvas.RIGHT) {
                                menu = 1;// Главное меню
                                kl = 0;
                                np = 0;
                            }
                            // Yes only sets exit. The actual shutdown happens after this loop,
                            // further down in the same pass.
                            if (kl == GameCanvas.KEY_NUM1 | ks == GameCanvas.LEFT) {
                                menu = 1;// Главное меню
                                exit = -1;
                            }
                            str = new String("Вы уверены?");
                            G.drawString(str, (sw - G.getFont().stringWidth(str)) / 2, sh / 2 - G.getFont().getHeight(), Graphics.LEFT | Graphics.TOP);
                            str = new String("yes[1] / no[3]");
                            G.drawString(str, (sw - G.getFont().stringWidth(str)) / 2, sh / 2 + G.getFont().getHeight(), Graphics.LEFT | Graphics.TOP);
                            T.repaint();
                            T.serviceRepaints();
                        } while (menu != 1);
                    }
                } else {
                    ksl = ks;
                }
            }

            /* Выход */
            if (exit != 0) {
                G.setColor(0, 50, 0);
                G.fillRect(0, 0, I.getWidth(), I.getHeight());
                T.repaint();
                T.serviceRepaints();
                // The 10 ms pause comes after the forced repaint and before destroyApp.
                Thread.sleep(10);
                FW.fw.destroyApp(true);
                return;
            }
        }
    }
}
