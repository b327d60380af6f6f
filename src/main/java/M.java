import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * Throughout, -1 means true and 0 false. A test written (cond ? 0:-1) yields -1 when cond fails,
 * so ANDing such terms is true only when none of the listed exclusions holds.
 */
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

    public static void loadprogress() throws Exception {
        int savedHealth_int = 0;
        int savedArmour_int = 0;
        String message = new String();
        RecordStore recordStore = RS.openStore(profile);

        // nextRecordId is 1 only when no record was ever added, so nothing has been saved under
        // this profile.
        if (RS.nextRecordId(recordStore) == 1) {
            message = "Игра ещё не сохранялась ";

            G.drawString(message, ((sw - G.getFont().stringWidth(message)) / 2), (sh - G.getFont().getHeight())/2, Graphics.TOP|Graphics.LEFT);
            T.repaint();
            T.serviceRepaints();
            Thread.sleep(1000);            
        } else {            
            // Records 1 to 6 hold health, armour, txp, typ, x and y, in the same order
            // saveprogress writes them.
            String savedHealth_str = RS.getRecord(recordStore, 1);            
            savedHealth_int = S.parseInt(savedHealth_str);
            Real savedHealth = new Real(savedHealth_int);      
            health = new Real(savedHealth);
            String savedArmour_str = RS.getRecord(recordStore, 2);            
            savedArmour_int = S.parseInt(savedArmour_str);
            Real savedArmour = new Real(savedArmour_int);         
            armour = new Real(savedArmour);
            txp = S.parseInt(RS.getRecord(recordStore, 3));     
            typ = S.parseInt(RS.getRecord(recordStore, 4)); 
            x = S.parseInt(RS.getRecord(recordStore, 5)); 
            y = S.parseInt(RS.getRecord(recordStore, 6)); 
       
            message = "Игра загружена ";

            G.drawString(message, ((sw - G.getFont().stringWidth(message)) / 2), (sh - G.getFont().getHeight())/2, Graphics.TOP|Graphics.LEFT);
            T.repaint();
            T.serviceRepaints();
            // Setting continue_ to -1 here is what lets saveprogress write.
            continue_ = -1;
            Thread.sleep(1000);
        }
        
        RS.closeStore(recordStore);
    }
    
    public static void saveprogress() throws Exception {
        String message = new String();
        
        // Saving is skipped unless continue_ is -1.
        if (continue_ == -1) {

            RecordStore recordStore = RS.openStore(profile);

            // пустое хранилище: сначала создаём шесть записей
            if (RS.nextRecordId(recordStore) == 1) {
                // setRecord needs ids 1 to 6 to exist, so a fresh store is filled with placeholder
                // records first.
                for (int i = 1; i <= 6; i++) RS.addRecord(recordStore, String.valueOf((char) 48));
            }

            RS.setRecord(recordStore, (health.toString()), 1);            
            RS.setRecord(recordStore, (armour.toString()), 2);
            RS.setRecord(recordStore, ("" + txp), 3);
            RS.setRecord(recordStore, ("" + typ), 4);
            RS.setRecord(recordStore, ("" + x), 5);
            RS.setRecord(recordStore, ("" + y), 6);
            RS.closeStore(recordStore);            
            
            message = "Игра сохранена ";            
            G.drawString(message, ((sw - G.getFont().stringWidth(message)) / 2), (sh - G.getFont().getHeight())/2, Graphics.TOP|Graphics.LEFT);
            Thread.sleep(1000);
            T.repaint();
            T.serviceRepaints();
        }    
    }
    
    public static void drawpbar(String LoadText, int load) throws Exception {
        Image[] loadimage = new Image[8];
        
        for (IC[0] = 0; IC[0] <= 7; IC[0] = IC[0] + 1) loadimage[IC[0]] = Image.createImage(1, 1);    
        int oldLoadCount = 0;
        
        int dxLoadBar = 0;
        
        for (int i = 1; i <= 8; i++)             
            loadimage[i - 1] = func.from("loading", 1, 26 * (i - 1), 0, 26, 26);

        // rt cycles from 8 down to 1, one step per call, and selects loadimage[rt-1], so it must
        // stay within 1..8. A value of 0 or less restarts at 8.
        rt = rt - 1;
        cs++;
        if (rt <= 0) rt = 8;

        oldLoadCount = loading;

        // Each call adds sw/58 pixels, capped at prg. Example: sw = 240 adds 4 px per call.
        dxLoadBar = sw / 58;
        int screenwidth = sw;
        int barsIndent = 15;
        
        Real ll = new Real(dxLoadBar);        
        Real loadLen = new Real(ll);        
        loadLen.trunc();
        
        loading = oldLoadCount + loadLen.toInteger();
        
        if (loading >= prg) {
            loading = prg;
        }
        
                                     
        G.drawImage(intro, 0, 0, Graphics.TOP|Graphics.LEFT); //Отрисовка интро
        
        G.drawImage(ramka, 0, sh - 61, Graphics.TOP|Graphics.LEFT); //Отрисовка рамки внизу

        //в этой парочке циклов просто расчерчиваю полосу прогресса
        G.drawImage(str2, 0, sh - 16, Graphics.TOP|Graphics.LEFT);
        // The middle tiles are 15 px wide and run from 15 up to the end cap at sw-15.
        for (int i = barsIndent; i < screenwidth - barsIndent; i = i + barsIndent) {
            G.drawImage(mdl2, i, sh - 16, Graphics.TOP|Graphics.LEFT);
        }
        G.drawImage(end2, screenwidth - barsIndent, sh - 16, Graphics.TOP|Graphics.LEFT);

        G.setColor(255, 255, 255);

        G.drawString(LoadText, 10, sh - G.getFont().getHeight() - 27, Graphics.TOP|Graphics.LEFT);

        // The clip reveals the filled bar only up to loading plus the 15 px start cap. It is reset
        // afterwards so that the animation frame is not cut as well.
        G.setClip(0, 0, loading + barsIndent, sh);

        //тоже самое, только уже для отрисовки полосы прогресса загрузки        
        G.drawImage(str1, 0, sh - 16, Graphics.TOP|Graphics.LEFT);
        for (int i = barsIndent; i < loading; i = i + barsIndent) {
            G.drawImage(mdl1, i, sh - 16, Graphics.TOP|Graphics.LEFT);
        }
        G.drawImage(end1, screenwidth - 15, sh - 16, Graphics.TOP|Graphics.LEFT);
 
        G.setClip(0, 0, sw, sh);

        //Это все отрисовка анимации загрузки
        G.drawImage(loadimage[rt - 1], loading, sh - 26, Graphics.TOP|Graphics.LEFT);
        // cs counts calls to this method and is printed in the top-left corner.
        G.drawString(cs + "", 1, 1, Graphics.TOP|Graphics.LEFT);
        
        T.repaint();
        T.serviceRepaints();
    }
    
public static void font(String font_select) throws Exception {        
    int font_effect = 0;
    int font_type = 0;
    int c = 0;
    int font_style = 0;
    
    // 8, 0 and 16 are Font.SIZE_SMALL, SIZE_MEDIUM and SIZE_LARGE, with small as the default.
    // font_effect starts at 0, which is FACE_SYSTEM.
    int z = 8;  
    int b = 1;
    
    // буквы строки задают гарнитуру, два стиля и размер шрифта
    for (int i = 1; font_select.length() >= i; i++) {       
        c = S.gc(font_select, i - 1);

        if (c == 'y' | c == 'Y') { font_effect = Font.FACE_SYSTEM; }        
        if (c == 'o' | c == 'O') { font_effect = Font.FACE_MONOSPACE; }
        if (c == 'r' | c == 'R') { font_effect = Font.FACE_PROPORTIONAL; }                  
        if (c == 'p' | c == 'P') { if (b == 1) { font_style = Font.STYLE_PLAIN; } else { font_type = Font.STYLE_PLAIN; } }
        if (c == 'b' | c == 'B') { if (b == 1) { font_style = Font.STYLE_BOLD; } else { font_type = Font.STYLE_BOLD; } }
        if (c == 'i' | c == 'I') { if (b == 1) { font_style = Font.STYLE_ITALIC; } else { font_type = Font.STYLE_ITALIC; } }

        // b flips after every character, not only after style letters. A style letter at an odd
        // position fills font_style, and one at an even position fills font_type. Example: "ybi"
        // gives system face, bold in font_type, italic in font_style, so bold italic.
        if (b == 1) { b = 2; } else { b = 1;  }

        if (c == 's' | c == 'S') { z = 8; }                               
        if (c == 'm' | c == 'M') { z = 0; }
        if (c == 'l' | c == 'L') { z = 16; }             
    }
    
    // A combined style is used only when both slots are non-zero. STYLE_PLAIN is 0, so a lone
    // style letter or any 'p' gives plain.
    if (!(font_type != 0) | !(font_style != 0 )) {
        G.setFont(Font.getFont(font_effect, Font.STYLE_PLAIN, z));
    } else {
        G.setFont(Font.getFont(font_effect, font_style | font_type, z));
    }
}    

public M() {
    // Passing false keeps game-key events flowing to keyPressed and keyReleased.
    super(false);
    setFullScreenMode(true);
}

public void paint(Graphics g) {
    // 0x14 is Graphics.TOP|Graphics.LEFT.
    g.drawImage(I, 0, 0, 0x14);
}

public void run() {
    try {
        // Any exception from R() ends the thread silently.
        R();
    } catch (Exception e) {}
}

public void keyPressed(int keycode) {
    KC = keycode;
    KP = keycode;
}

public void keyReleased(int keycode) {
    // Any release clears KP, even while another key is still held. KC keeps the last pressed code.
    KP = 0;
}

public static int joy(int price) throws Exception {
    int l = 0;
    
    // A zero code returns 0 without calling getGameAction, which throws IllegalArgumentException
    // for invalid key codes.
    return price != 0 ? T.getGameAction(price) : l;
}

public static int click(int keycode) throws Exception {
    int l = 0;
    
    // Returns -1 only when ks equals keycode and ksl does not; otherwise it returns 0.
    l = (ks == keycode) & (ksl != keycode) ? -1:0;
    
    return l;
}

public static int getnum(String name) throws Exception {
    int number = 0;
    
    // Returns the 1-based index of the last match among the first list names, or 0 if none
    // matches. Callers subtract 1, so every name looked up must be present.
    for (int i = 1; list >= i; i = i + 1) {
        if (objlist[i - 1].compareTo(name) == 0) {
            number = i;
        }
    }
    
    return number;
}

// -1 если в точке героя со сдвигом нет препятствия, 0 если есть
public static int collide(int precision, int direction) throws Exception {    
    int a = -1;
    int b = 0;
    int c = 0 - 0;
    int e = 0;
    int f = 0;
    
    for (int i = 1; omax >= i; i = i + 1) {        
        // An object is tested only when its box, shifted by cmx and cmy, overlaps the sw by sh
        // area. A box that merely touches an edge from outside is skipped.
        if (((oy[i - 1] - cmy + oym[getnum(objname[i - 1]) - 1] + msh[getnum(objname[i - 1]) - 1] <= 0 ? 0:-1) &
            (oy[i - 1] - cmy + oym[getnum(objname[i - 1]) - 1] >= sh ? 0:-1) &
            (ox[i - 1] - cmx + oxm[getnum(objname[i - 1]) - 1] + msw[getnum(objname[i - 1]) - 1] <= 0 ? 0:-1) &
            (ox[i - 1] - cmx + oxm[getnum(objname[i - 1]) - 1] >= sw ? 0:-1) ) != 0 ) {
                // The point tested is hx+precision, hy+direction, taken relative to the object's
                // box corner.
                b=hx-ox[i-1]-oxm[getnum(objname[i-1])-1] +precision;
                c=hy-oy[i-1]-oym[getnum(objname[i-1])-1] +direction;

                if (((b < 0 ? 0:-1) &
                     (b > msw[getnum(objname[i - 1]) - 1] ? 0:-1) &
                    ((c < 0 ? 0:-1) & (c > msh[getnum(objname[i - 1]) - 1] ? 0:-1)) ) != 0 ) {
                    // mofs holds running offsets. The mask rectangles of type n are entries
                    // mofs[n-1] to mofs[n]-1 of xn, yn, xk, yk and cv, so mofs needs one entry
                    // more than objlist. Example: mofs = {0, 3, 5} gives type 2 rectangles 3 and
                    // 4.
                    e=mofs[getnum(objname[i-1])-0]-mofs[getnum(objname[i-1])-1-0];
                    f=0;

                    // The body runs once before f < e is tested, so each type needs at least one
                    // rectangle. Only rectangles whose cv is 0 block.
                    do {
                        f = f + 1;
            
                        if (((b < xn[mofs[getnum(objname[i - 1]) - 1 - 0] + f - 1] ? 0:-1) &
                            (c < yn[mofs[getnum(objname[i - 1]) - 1 - 0] + f - 1] ? 0:-1) &
                            (b > xk[mofs[getnum(objname[i - 1]) - 1 - 0] + f - 1] ? 0:-1) &
                            (c > yk[mofs[getnum(objname[i - 1]) - 1 - 0] + f - 1] ? 0:-1) &
                           (cv[mofs[getnum(objname[i - 1]) - 1 - 0] + f - 1] != 0 ? 0:-1) ) != 0 ) {

                            a = 0;
                        }
                } while (((f < e) ? 0:-1) == 0 );
            }
        }
    }
    
    return a;
}

// значение маски в точке пули; 0 если пуля далеко от героя
public static int bulcld(int x, int y) throws Exception {
    int a = -1;
    int b = 0;
    int c = 0 - 0;
    int e = 0;
    int f = 0;
    
    // Bullets more than 120 px horizontally or 160 px vertically from hx, hy skip the mask search
    // and yield 0. Example: with hx = 100, x = 230 exceeds 220, so the result is 0.
    if ((((x >= (hx - 120 )) ? 0:-1) |
        ((x <= (hx + 120 )) ? 0:-1) |
        ((y >= (hy - 160 )) ? 0:-1) |
        ((y <= (hy + 160 )) ? 0:-1)) != 0 ) {
            a = 0;
    } else {
        for (int i = 1; omax >= i; i = i + 1) {
            b = x - ox[i - 1] - oxm[getnum(objname[i - 1]) - 1];
            // The extra 15 tests the bullet as if it were 15 px lower relative to the object.
            c = y - oy[i - 1] - oym[getnum(objname[i - 1]) - 1] + 15;

            if ((((b < 0 ? 0:-1) &
                 (b > msw[getnum(objname[i - 1]) - 1] ? 0:-1) &
                 ((c < 0 ? 0:-1) & (c > msh[getnum(objname[i - 1]) - 1] ? 0:-1))) != 0 )) {
                    e = mofs[getnum(objname[i - 1] ) - 0] - mofs[getnum(objname[i - 1]) - 1 - 0];
                    f = 0;

                    do {
                        f = f + 1;

                        if (((b < xn[mofs[getnum(objname[i -1 ]) - 1 -0] +f - 1] ? 0:-1) &
                            (c < yn[mofs[getnum(objname[i-1]) - 1 - 0] + f - 1] ? 0:-1) &
                            (b > xk[mofs[getnum(objname[i - 1]) - 1 - 0] + f - 1] ? 0:-1) &
                            (c > yk[mofs[getnum(objname[i - 1]) - 1 - 0] + f - 1] ? 0:-1) ) != 0 ) {

                            a = cv[mofs[getnum(objname[i - 1]) - 1 - 0] + f - 1];
                            // break leaves only the rectangle loop. Later objects containing the
                            // point overwrite a, so the last matching object decides. cv is not
                            // filtered here, and -1 means no rectangle contains the point.
                            break;
                        }
            } while (((f < e) ? 0:-1) == 0);
            }
        }
    }
    
    return a;
}

public static int level(int value) throws Exception {
    int a = -1;
    int b = 0 - 0;
    int c = 0;
    
    // value is a 1-based object index. The hero must lie inside the object's box, edges included;
    // otherwise the result is -1.
    if ((( hx < ox[value-1]+oxm[getnum(objname[value-1])-1]
          ? 0:-1)&
        (hy < oy[value-1]+oym[getnum(objname[value-1])-1]
         ? 0:-1)&
        (hx > ox[value-1]+msw[getnum(objname[value-1])-1]+oxm[getnum(objname[value-1])-1]
         ? 0:-1)&
        (hy > oy[value-1]+oym[getnum(objname[value-1])-1]+msh[getnum(objname[value-1])-1]
         ? 0:-1))!=0 ){
            b=mofs[getnum(objname[value-1])-0]-mofs[getnum(objname[value-1])-1-0];
            c=0;

            do {
                c = c + 1;

                if ((((hx-ox[value-1]-oxm[getnum(objname[value-1])-1]) < xn[mofs[getnum(objname[value-1])-1-0] + c - 1] ? 0:-1 ) &
                         ((hy-oy[value-1]-oym[getnum(objname[value-1])-1]) < yn[mofs[getnum(objname[value-1])-1-0] +c-1]
                         ? 0:-1) &
                         ((hx-ox[value-1]-oxm[getnum(objname[value-1])-1]) > xk[mofs[getnum(objname[value-1]) - 1 - 0] + c - 1]
                         ? 0:-1) &
                         ((hy-oy[value-1]-oym[getnum(objname[value-1])-1]) > yk[mofs[getnum(objname[value-1]) - 1 - 0] + c - 1]
                         ? 0:-1)) != 0 ) {

                    // The first rectangle of this type that contains the hero decides the result.
                    return cv[mofs[getnum(objname[value-1]) - 1 - 0] + c - 1];
                }
        } while (((c < b) ? 0:-1) == 0 );
    }
    
    return a;
}

public static int cooldown(int cdnumber, int cdlength) throws Exception {
    int a = 0;
    
    // The slot is ready when more than cdlength ms have passed since ltime[cdnumber-1], or when
    // the int-truncated clock reads below the stored time. Example: stored 1000, cdlength 300, now
    // 1400 gives 400 > 300, so the result is -1. cdnumber must be 1 or more.
    if (((((int)System.currentTimeMillis() - ltime[cdnumber - 1] <= cdlength) ? 0:-1) |
        (((int)System.currentTimeMillis() >= ltime[cdnumber - 1]) ? 0:-1)) != 0 ) {
            // Slot 1 is restamped only while bullts > 0, so with none left it stays ready. Slots
            // above 1 are always restamped.
            if ((cdnumber == 1) & (bullts <= 0 ? 0:-1) != 0) {
                ltime[0] = (int)System.currentTimeMillis();
            }

            if ((cdnumber <= 1 ? 0:-1) != 0 ) {
                ltime[cdnumber - 1] = (int)System.currentTimeMillis();
            }

            a = -1;
    }
    
    return a;
}         

public static int hit(int precision) throws Exception {
    // The mask -1 >>> 1 binds before & and clears the sign bit, so the roll is 1..100. The method
    // returns -1 with probability precision percent. Example: precision 70 hits on rolls 1 to 70;
    // 100 or more always hits, 0 or less never does.
    if ((((RNG.nextInt() & -1 >>> 1) % 100 + 1 <= precision) ? 0:-1) != 0 ) {
        return 0;
    } else {
        return -1;
    }
}

}
