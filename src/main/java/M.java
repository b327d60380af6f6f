/*
 * Runs a tile-based top-down shooter on a MIDP GameCanvas, with the game state shared between
 * methods through static fields. R sizes the tables, reads key bindings from config.txt, builds
 * the loading graphics, asks for a profile and then loops over the menu states. Starting a game
 * calls new_game, which loads object types, then weapons, then the TMX map. game_cycle then runs
 * one frame per pass until key[0]. Each frame reads the latched key KC and the held key KP that
 * keyPressed sets, moves the hero against object masks, advances bullets, draws world, light,
 * radiation and HUD through G, and ends with repaint and serviceRepaints. Weapons sit in 100 slots
 * addressed as (t_c - 1) * 10 + t_t - 1, ground items in parallel arrays counted by wklv, and mask
 * rectangles in flat arrays sliced per object type by mofs.
 */
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * Only the constructor, paint, run, keyPressed and keyReleased are instance members; everything
 * else is static, so methods pass data to each other through the fields below rather than through
 * parameters and return values.
 */
public class M extends GameCanvas implements Runnable {
    public static Random RNG;
    public static Image I;
    public static M T;
    public static Graphics G;
    /**
     * keyPressed writes the last pressed key code here. Readers copy it and write 0 straight away,
     * so each press is seen by exactly one read.
     */
    public static int KC;
    /**
     * Holds the code of the key that is down until keyReleased clears it. game_cycle reads it for
     * held movement and firing, and kpk reads it for held map scrolling.
     */
    public static int KP;
    /**
     * IC[0] and IC[1] serve as shared loop indexes in R, drawpbar, game_cycle, kpk, gmenu and
     * credits.
     */
    public static int[] IC;
    /**
     * Animation frames in blocks of ten per object type: frame f of type id sits at id * 10 + f -
     * 1. loadanim fills them, and anomaly and animated draw them.
     */
    public static Image[] anim;
    public static int[] accuracy; //Точность
    public static int a;
    public static String[] addons; //Аддоны
    public static String[] addon;
    public static Image armb;
    /**
     * Per map object anomaly timer: -1 idle, 0 just triggered, then 1 to 15 while its animation
     * plays. game_cycle steps it and sets it back to -1 after 15.
     */
    public static int[] anm;
    /**
     * Saved as record 2 and drawn as a bar armour / 2 pixels wide.
     */
    public static Real armour;
    public static int b;
    /**
     * Distance travelled by each bullet slot. -1 marks a free slot, and a hit sets 5000 so that
     * the range check on the next frame removes the bullet.
     */
    public static Real[] blife;
    public static int cs;
    /**
     * -1 while a game can be resumed (after loadprogress, or after leaving game_cycle alive), 0
     * otherwise. It relabels menu items, gates saveprogress and decides between new_game and
     * resuming.
     */
    public static int continue_;
    public static int cl;
    public static Image bpanel;
    public static int ca;
    /**
     * A negative value counts reload frames up toward 0, after which game_cycle refills it from
     * clsize.
     */
    public static int bullts; //Текущее количество патронов в руках
    public static int[] bspeed; //Скорость полёта пули
    public static int[] bullets; //Кол-во патронов в оружии
    public static int cf;
    /**
     * camx and camy are the hero's screen position, half the screen width and height as set in
     * new_game. cmx and cmy are derived from them every frame.
     */
    public static int camx;
    public static int cdx;
    public static int camy;
    public static Real cb;
    public static int cdy;
    public static Real cg;
    public static int cn;
    public static int cmx; //Смещение камеры по X
    public static int[] clsize; //Вместимость оружия
    public static int cmy; //Смещение камеры по Y
    /**
     * cr, cg and cb hold the tint in use and ll the darkness in use. Once per real second
     * game_cycle moves each toward r, g, b and l, the targets that lighting sets for the hour.
     */
    public static Real cr;
    public static int exit;
    public static int[] ctxt;
    public static int csp;
    public static Real dxtr;
    public static int dmove;
    public static int dir;
    public static int cx;
    /**
     * Together with xn, yn, xk and yk, which give each rectangle's bounds in mask coordinates. A
     * value of 0 blocks the hero in collide and stops bullets in bulcld.
     */
    public static int[] cv; //Значение клетки маски
    public static int cy;
    public static Image[] drp; //Картинки выкинутых предметов
    public static Image[] drp2; //Картинки выкинутых предметов
    public static Image end1;
    public static Image end2;
    public static Image gbar;
    public static int fn;
    /**
     * music starts a track only while this is not "play". player_event and credits overwrite it.
     */
    public static String fmus;
    /**
     * Shots fired in the current burst. It is reset to 0 when the burst key changes or the
     * magazine is empty.
     */
    public static int frt;
    public static int[] frm;
    public static int fr;
    public static int g;
    public static int[] ggr;
    /**
     * Ten key codes from config.txt, changed in options. key[0] leaves game_cycle, input and
     * options. key[1] opens and closes the PDA and confirms input.
     */
    public static int[] key;
    public static int i;
    public static int h1;
    public static Image[] guitarist;
    public static int h2;
    public static int h3;
    public static int hx; //Позиция игрока по X
    public static Real health;
    public static Image[] hand;
    public static int hn;
    /**
     * Game hour 0 to 23. It advances when scn wraps and selects the targets in lighting.
     */
    public static int hrs;
    public static int hy; //Позиция игрока по Y
    public static int j;
    public static Image[] img;
    public static Image[] icon;
    public static Image[] itxt;
    public static String[] item; //Названия предметов на земле
    public static Image intro;
    public static int[] ix; //Где лежит предмет (x)
    public static int[] iy; //Где лежит предмет (y)
    public static Image karta;
    public static int jspeed;
    public static String[] kalibr; //Калибр патрона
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
    public static int list; //Количество загруженных объектов
    public static Real ll;
    public static int lw;
    public static int lvl;
    public static String[] ltxt;
    /**
     * Timestamps used by cooldown, slot n at index n - 1. Slot 1 paces shots and slot 3 paces
     * Geiger clicks.
     */
    public static int[] ltime;
    public static int ly;
    /**
     * Tile numbers by row, then column, decoded from the first TMX layer. A map is at most 64 by
     * 64.
     */
    public static int[][] map;
    public static String mapname; //Имя загруженной карты
    public static String[] nam;
    public static int menu;
    public static int maxwait;
    public static Real[] massa; //Масса
    public static Image mdl1;
    public static Image mdl2;
    public static int my;
    public static int mx;
    public static String[] modes; //Режимы стрельбы
    public static String[] mode;
    /**
     * Running totals of rectangles: object type k owns rectangles mofs[k - 1] to mofs[k] - 1, with
     * mofs[0] left at 0.
     */
    public static int[] mofs; //Смещение
    public static int[] msw; //Ширина маски
    public static int[] msh; //Высота маски
    public static int prg;
    public static int np;
    public static int new_;
    /**
     * Count of live bullets. They are kept packed at the front of the bullet arrays.
     */
    public static int nbul;
    public static int ow;
    public static int oh;
    public static int ntxt;
    public static Image[] obj; //Картинки объектов
    public static String[] objname;
    public static String[] objlist; //Имена объектов
    public static int onum;
    public static int omax;
    public static String[] otype;
    public static int pda;
    public static int[] ox;
    public static int[] oy;
    /**
     * Shadow x offset per object type. 256 means the type has no shadow; oys is then neither read
     * nor used.
     */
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
    /**
     * Radiation value per tile, decoded from the second TMX layer, with the same layout as map.
     */
    public static int[][] rad;
    public static int[] quality;
    public static int[] price; //Стоимость
    public static String profile;
    public static int r;
    public static Image radar;
    /**
     * Accumulated radiation dose. It drives the health loss and the radiation icon.
     */
    public static Real rdct;
    public static int rd;
    public static int[] range; //Дальность стрельбы
    public static Image ramka;
    public static int[] rate; //Скорострельность
    public static int spd_min;
    public static int spd_max;
    public static int spd_cur;
    public static InputStream res;
    public static int rt;
    /**
     * Radiation level that eases toward the value of the tile under the hero.
     */
    public static Real rrad;
    /**
     * 0 means automatic fire, shown as A. n above 0 fires bursts of n. The values are the digits
     * of the weapon's modes text.
     */
    public static int rgm; //Текущий режим стрельбы
    /**
     * Visible window of tile numbers, copied from map every frame; tx by ty cells of at most 8 by
     * 8.
     */
    public static int[][] scr;
    public static String s;
    /**
     * Game minute 0 to 59, advanced once per change of the real clock second.
     */
    public static int scn;
    public static int sh;
    public static int[] sequence;
    public static int[] skill;
    public static Image[] shadow; //Массив для прорисовки теней
    public static String[] snd; //Имена звуков оружия
    public static String str;
    public static Image splash;
    public static String stime;
    public static String txt; //Текущая прочитанная строка
    public static int turn_snd;
    public static int th;
    public static int sw;
    public static Image str1;
    public static Image str2;
    public static int t_c; //Категория оружия в руках
    public static int t_t; //Номер оружия в категории
    /**
     * Latch that lets the hour advance only once while scn reads 0.
     */
    public static int tf;
    /**
     * 1-based index of the ground item under the hero, or 0 when there is none; replace and take
     * act on it.
     */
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
    public static String[] wname; //Название оружия
    public static Image[] wimg; //Картинки оружия (в руках)
    public static int wklv; //Количество предметов на земле
    public static int[] wxn; //Картинка оружия (в руках): начало по X
    public static int[] wxk; //Картинка оружия (в руках): конец по X
    public static int[] wyn; //Картинка оружия (в руках): начало по Y
    public static int[] wyk; //Картинка оружия (в руках): конец по Y
    public static int y;
    /**
     * Tail point of each bullet trace, set before the bullet moves. ypb is the y counterpart.
     */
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
     * Reads back the six records that saveprogress writes, in the same order, from the store named
     * by profile. The saved values replace health, armour and the tile and in-tile coordinates,
     * and hx and hy are rebuilt from them. Each outcome shows a message for one second.
     */
    public static void loadprogress() throws Exception {
        int savedHealth_int = 0;
        int savedArmour_int = 0;
        String message = new String();
        RecordStore recordStore = RS.openStore(profile);

        // This is the same test saveprogress makes before creating its six records, so a store it
        // has never written takes this branch.
        if (RS.nextRecordId(recordStore) == 1) {
            message = "Игра ещё не сохранялась ";

            G.drawString(message, ((sw - G.getFont().stringWidth(message)) / 2), (sh - G.getFont().getHeight())/2, Graphics.TOP|Graphics.LEFT);
            T.repaint();
            T.serviceRepaints();
            Thread.sleep(1000);            
        } else {            
            // With no world loaded yet, it is loaded before the saved values are put in.
            if (tw == 0) new_game();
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
            // The position is tile times 64 plus the offset: txp 12 and x 32 give hx 800. This
            // undoes the split game_cycle makes into txp = hx / 64 and x = hx % 64 before a save.
            hx = txp * 64 + x;
            hy = typ * 64 + y;
       
            message = "Игра загружена ";

            G.drawString(message, ((sw - G.getFont().stringWidth(message)) / 2), (sh - G.getFont().getHeight())/2, Graphics.TOP|Graphics.LEFT);
            T.repaint();
            T.serviceRepaints();
            // Set before the pause so that gmenu relabels its first and last items and R resumes
            // instead of calling new_game at the next start.
            continue_ = -1;
            Thread.sleep(1000);
        }
        
        RS.closeStore(recordStore);
    }
    
    /**
     * Writes health, armour, txp, typ, x and y as records 1 to 6, but only while a game can be
     * resumed (continue_ == -1). Otherwise it returns without any message.
     */
    public static void saveprogress() throws Exception {
        String message = new String();
        
        if (continue_ == -1) {

            RecordStore recordStore = RS.openStore(profile);

            // пустое хранилище: сначала создаём шесть записей
            if (RS.nextRecordId(recordStore) == 1) {
                for (int i = 1; i <= 6; i++) RS.addRecord(recordStore, String.valueOf('0'));
            }

            // The record numbers here must stay matched to the reads in loadprogress.
            RS.setRecord(recordStore, (health.toString()), 1);            
            RS.setRecord(recordStore, (armour.toString()), 2);
            RS.setRecord(recordStore, ("" + txp), 3);
            RS.setRecord(recordStore, ("" + typ), 4);
            // x and y are the in-tile offsets that game_cycle leaves, so txp * 64 + x gives back
            // hx.
            RS.setRecord(recordStore, ("" + x), 5);
            RS.setRecord(recordStore, ("" + y), 6);
            RS.closeStore(recordStore);            
            
            message = "Игра сохранена ";            
            G.drawString(message, ((sw - G.getFont().stringWidth(message)) / 2), (sh - G.getFont().getHeight())/2, Graphics.TOP|Graphics.LEFT);
            T.repaint();
            T.serviceRepaints();
            Thread.sleep(1000);
        }    
    }
    
    /**
     * Draws one loading screen: the intro image, the frame, an empty bar, the caption, a filled
     * bar up to the progress and a spinner at its edge. Each call advances loading by sw / 58
     * pixels, capped at prg, so the bar shows how many calls have been made, not a measured
     * fraction of work.
     */
    public static void drawpbar(String LoadText, int load) throws Exception {
        Image[] loadimage = new Image[8];
        
        for (IC[0] = 0; IC[0] <= 7; IC[0] = IC[0] + 1) loadimage[IC[0]] = Image.createImage(1, 1);    
        int oldLoadCount = 0;
        
        int dxLoadBar = 0;
        
        // All eight spinner frames are cut again on every call, 26 pixels apart along x.
        for (int i = 1; i <= 8; i++)             
            loadimage[i - 1] = func.from("loading", 1, 26 * (i - 1), 0, 26, 26);

        // rt counts down from 8 to 1 and wraps, choosing spinner frame rt - 1. From the starting
        // rt of 0 the first call shows frame index 7. cs counts calls and is printed at the
        // top-left.
        rt = rt - 1;
        cs++;
        if (rt <= 0) rt = 8;

        oldLoadCount = loading;

        // With sw 240 each call adds 4 pixels, and prg, 234, is reached after 59 calls.
        dxLoadBar = sw / 58;
        int screenwidth = sw;
        int barsIndent = 15;
        
        // This ll is a local that hides the static field ll, the light level, which this method
        // leaves untouched.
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
        // The empty bar is a 15-pixel start cap, middle pieces every 15 pixels and an end cap at
        // the right edge.
        for (int i = barsIndent; i < screenwidth - barsIndent; i = i + barsIndent) {
            G.drawImage(mdl2, i, sh - 16, Graphics.TOP|Graphics.LEFT);
        }
        G.drawImage(end2, screenwidth - barsIndent, sh - 16, Graphics.TOP|Graphics.LEFT);

        G.setColor(255, 255, 255);

        G.drawString(LoadText, 10, sh - G.getFont().getHeight() - 27, Graphics.TOP|Graphics.LEFT);

        // The filled bar is drawn at full width, but the clip to loading + 15 pixels shows only
        // the part up to the progress.
        G.setClip(0, 0, loading + barsIndent, sh);

        //тоже самое, только уже для отрисовки полосы прогресса загрузки        
        G.drawImage(str1, 0, sh - 16, Graphics.TOP|Graphics.LEFT);
        for (int i = barsIndent; i < loading; i = i + barsIndent) {
            G.drawImage(mdl1, i, sh - 16, Graphics.TOP|Graphics.LEFT);
        }
        G.drawImage(end1, screenwidth - barsIndent, sh - 16, Graphics.TOP|Graphics.LEFT);
 
        // The full-screen clip must come back here, since callers and the next frame draw outside
        // the bar area.
        G.setClip(0, 0, sw, sh);

        //Это все отрисовка анимации загрузки
        G.drawImage(loadimage[rt - 1], loading, sh - 26, Graphics.TOP|Graphics.LEFT);
        G.drawString(cs + "", 1, 1, Graphics.TOP|Graphics.LEFT);
        
        T.repaint();
        T.serviceRepaints();
    }
    
/**
 * Builds a font from a code string read character by character. y, o and r pick the system,
 * monospace or proportional face. s, m and l set size 8, 0 or 16, the values of Font.SIZE_SMALL,
 * SIZE_MEDIUM and SIZE_LARGE. p, b and i pick a style, stored in font_style when the letter is at
 * an odd position and in font_type at an even one. Example: "myb" sets medium size, then system
 * face at position two, then bold in font_style at position three.
 */
public static void font(String font_select) throws Exception {        
    int font_effect = 0;
    int font_type = 0;
    int c = 0;
    int font_style = 0;
    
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

        // b flips on every character, style letter or not, so a style letter's slot depends only
        // on its position: "sbr" puts bold into font_type, "brm" into font_style.
        if (b == 1) { b = 2; } else { b = 1;  }

        if (c == 's' | c == 'S') { z = 8; }                               
        if (c == 'm' | c == 'M') { z = 0; }
        if (c == 'l' | c == 'L') { z = 16; }             
    }
    
    // Plain only when neither slot holds a style; otherwise the styles of both slots combine.
    if (!(font_type != 0) & !(font_style != 0 )) {
        G.setFont(Font.getFont(font_effect, Font.STYLE_PLAIN, z));
    } else {
        G.setFont(Font.getFont(font_effect, font_style | font_type, z));
    }
}    

/**
 * Passing false keeps key events going to keyPressed and keyReleased, which the whole input scheme
 * depends on.
 */
public M() {
    super(false);
    setFullScreenMode(true);
}

public void paint(Graphics g) {
    g.drawImage(I, 0, 0, Graphics.TOP|Graphics.LEFT);
}

/**
 * Thread body: all work runs inside R, which returns only through its exit branch.
 */
public void run() {
    try {
        // Any exception from R() ends the thread, and its trace is printed.
        R();
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * KC is a one-shot latch that readers clear after copying; KP stays set until a key is released.
 */
public void keyPressed(int keycode) {
    KC = keycode;
    KP = keycode;
}

/**
 * Clears KP whichever key goes up, so with two keys down, releasing either one stops the held
 * input.
 */
public void keyReleased(int keycode) {
    KP = 0;
}

/**
 * Gives the MIDP game action for a key code: UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8. Code 0 maps to
 * 0 without calling getGameAction, which rejects codes that are not valid keys.
 */
public static int joy(int keycode) throws Exception {
    return keycode != 0 ? T.getGameAction(keycode) : 0;
}

/**
 * Returns -1 only when the current game action ks equals keycode and the previous one, ksl, does
 * not. That is, it reports the frame on which an action begins; otherwise it returns 0.
 */
public static int click(int keycode) throws Exception {
    int l = 0;
    
    l = (ks == keycode) & (ksl != keycode) ? -1:0;
    
    return l;
}

/**
 * Linear search over the first list entries of objlist. It keeps scanning after a match, so the
 * last match wins. Returns a 1-based type index, or 0 when the name is absent. Nearly every
 * per-object lookup calls it, often several times in one expression.
 */
public static int getnum(String name) throws Exception {
    int number = 0;
    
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
        // Each ternary yields -1 when its comparison fails, so the AND is nonzero only when all
        // four hold: mask bottom below 0, top above sh, right edge beyond 0 and left edge before
        // sw, i.e. the box overlaps the screen.
        if (((oy[i - 1] - cmy + oym[getnum(objname[i - 1]) - 1] + msh[getnum(objname[i - 1]) - 1] <= 0 ? 0:-1) &
            (oy[i - 1] - cmy + oym[getnum(objname[i - 1]) - 1] >= sh ? 0:-1) &
            (ox[i - 1] - cmx + oxm[getnum(objname[i - 1]) - 1] + msw[getnum(objname[i - 1]) - 1] <= 0 ? 0:-1) &
            (ox[i - 1] - cmx + oxm[getnum(objname[i - 1]) - 1] >= sw ? 0:-1) ) != 0 ) {
                // b and c are the shifted hero point relative to the mask origin, ox plus oxm and
                // oy plus oym. The box test that follows accepts 0 to msw and 0 to msh, both ends
                // included.
                b=hx-ox[i-1]-oxm[getnum(objname[i-1])-1] +precision;
                c=hy-oy[i-1]-oym[getnum(objname[i-1])-1] +direction;

                if (((b < 0 ? 0:-1) &
                     (b > msw[getnum(objname[i - 1]) - 1] ? 0:-1) &
                    ((c < 0 ? 0:-1) & (c > msh[getnum(objname[i - 1]) - 1] ? 0:-1)) ) != 0 ) {
                    // e is the rectangle count of type k = getnum, mofs[k] - mofs[k - 1], and f
                    // runs 1 to e over rectangle mofs[k - 1] + f - 1. For a type owning rectangles
                    // 12 to 14, e is 3 and f reads 12, 13 and 14. load_list gives every type at
                    // least one rectangle, which this do-while needs.
                    e=mofs[getnum(objname[i-1])-0]-mofs[getnum(objname[i-1])-1-0];
                    f=0;

                    do {
                        f = f + 1;
            
                        // A rectangle contains the point when xn <= b <= xk and yn <= c <= yk. The
                        // fifth term further requires the rectangle's value to be 0.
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
    
    // Any failed bound makes the OR nonzero. That happens when the bullet is more than 120 pixels
    // left or right of the hero or 160 above or below.
    if ((((x >= (hx - 120 )) ? 0:-1) |
        ((x <= (hx + 120 )) ? 0:-1) |
        ((y >= (hy - 160 )) ? 0:-1) |
        ((y <= (hy + 160 )) ? 0:-1)) != 0 ) {
            a = 0;
    } else {
        for (int i = 1; omax >= i; i = i + 1) {
            b = x - ox[i - 1] - oxm[getnum(objname[i - 1]) - 1];
            // Unlike collide, c is lowered by 15 into the mask here, and every object is tested
            // without an on-screen check.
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

                            // The first rectangle that contains the point gives the result and
                            // ends the rectangle loop. The object loop still goes on, so a later
                            // object that also contains the point replaces the value. game_cycle
                            // treats 0 as a hit.
                            a = cv[mofs[getnum(objname[i - 1]) - 1 - 0] + f - 1];
                            break;
                        }
            } while (((f < e) ? 0:-1) == 0);
            }
        }
    }
    
    return a;
}

/**
 * Returns the value of the first rectangle of object value's type that contains the hero point,
 * with no shift. Returns -1 when the hero is outside that object's mask box or inside no
 * rectangle. game_cycle draws an object after the hero when this gives 1, and triggers an anomaly
 * when it gives 3.
 */
public static int level(int value) throws Exception {
    int a = -1;
    int b = 0 - 0;
    int c = 0;
    
    // Same failing-ternary form as in collide: the AND is nonzero when hx lies from ox + oxm to ox
    // + oxm + msw, and hy from oy + oym to oy + oym + msh.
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

                    // Returns on the first match, so when rectangles overlap their order in the
                    // mask file decides the level.
                    return cv[mofs[getnum(objname[value-1]) - 1 - 0] + c - 1];
                }
        } while (((c < b) ? 0:-1) == 0 );
    }
    
    return a;
}

/**
 * Returns -1 when slot cdnumber is ready: more than cdlength milliseconds have passed since
 * ltime[cdnumber - 1], or the int clock is below the stamp. A ready slot 1 is restamped only while
 * bullts > 0, and any slot above 1 always is. With cdlength 100 and a stamp at 1000, a call at
 * 1080 returns 0 and one at 1101 returns -1.
 */
public static int cooldown(int cdnumber, int cdlength) throws Exception {
    int a = 0;
    
    // The cast keeps only the low 32 bits of the millisecond clock, so the value can wrap to below
    // an older stamp. The second test makes that case count as ready.
    if (((((int)System.currentTimeMillis() - ltime[cdnumber - 1] <= cdlength) ? 0:-1) |
        (((int)System.currentTimeMillis() >= ltime[cdnumber - 1]) ? 0:-1)) != 0 ) {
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

/**
 * Rolls 1 to 100 and returns -1 when the roll is at most precision, else 0: precision 70 gives -1
 * for rolls 1 to 70. Masking with -1 >>> 1, which equals Integer.MAX_VALUE, keeps the random value
 * non-negative before %.
 */
public static int hit(int precision) throws Exception {
    if ((((RNG.nextInt() & -1 >>> 1) % 100 + 1 <= precision) ? 0:-1) != 0 ) {
        return 0;
    } else {
        return -1;
    }
}


    /**
     * Edits a string with multi-tap digit keys until an exit key. Repeats of a digit key count
     * taps, and the pending character is committed when another key is pressed or after 16 idle
     * frames. The character is at position digit * 6 + taps - 1 of the current table: two taps on
     * 2 and then 3 commit position 13, the second character of key 2's group. key[0] clears the
     * text just before the exit test, so that key returns an empty string.
     */
    public static String input(String prompt) throws Exception {
        int tapCount = 0;
        int lastKey = 0;
        int pressed = 0;
        int commitIndex = 0;
        int idleFrames = 0;
        int prevTapCount = 0;
        int flag = 0;
        String text = new String();
        String preview;
        String lowerTable;
        String upperTable;
        // Multi-tap layouts: six characters per key, starting with key '0'
        String rusLower = new String(".,?!0: _1=+-\u0430\u0431\u0432\u04332 \u0434\u0435\u0451\u0436\u04373\u0438\u0439\u043a\u043b4 \u043c\u043d\u043e5  \u043f\u0440\u04416  \u0442\u0443\u0444\u04457 \u0446\u0447\u0448\u0449\u044a8\u044b\u044c\u044d\u044e\u044f9");
        String rusUpper = new String(".,?!0: _1=+-\u0410\u0411\u0412\u04132 \u0414\u0415\u0401\u0416\u04173\u0418\u0419\u041a\u041b4 \u041c\u041d\u041e5  \u041f\u0420\u04216  \u0422\u0423\u0424\u04257 \u0426\u0427\u0428\u0429\u042a8\u042b\u042c\u042d\u042e\u042f9");
        String engLower = new String(".,?!0: _1=+-abc2  def3  ghi4  jkl5  mno6  pqrs7 tuv8  wxyz9 ");
        String engUpper = new String(".,?!0: _1=+-ABC2  DEF3  GHI4  JKL5  MNO6  PQRS7 TUV8  WXYZ9 ");
        String mode = new String("ABC");
        String lang = new String("eng");
        do {
            int frameStart = (int)System.currentTimeMillis();
            int code = KC;
            KC = 0;
            // flag is -1 for true and 0 for false throughout. On frames without a new key, pressed
            // keeps its previous value until the tap logic clears it.
            flag = -(((code == 0 ? 1 : 0) ^ 1));
            if (flag != 0) pressed = code;
            // '#' switches the language
            flag = -(((pressed != 35 ? 1 : 0) ^ 1));
            if (flag != 0) {
                // Swapping the language keeps the case: each language's upper-case mode label maps
                // to the other language's upper-case label, and the same for lower case.
                flag = -(((lang.compareTo("rus") != 0 ? 1 : 0) ^ 1));
                if (flag != 0) {
                    lang = new String("eng");
                    flag = -(((mode.compareTo("\u0410\u0411\u0412") != 0 ? 1 : 0) ^ 1));
                    if (flag != 0) {
                        mode = new String("ABC");
                    }
                    flag = -(((mode.compareTo("\u0430\u0431\u0432") != 0 ? 1 : 0) ^ 1));
                    if (flag != 0) {
                        mode = new String("abc");
                    }
                } else {
                    lang = new String("rus");
                    flag = -(((mode.compareTo("ABC") != 0 ? 1 : 0) ^ 1));
                    if (flag != 0) {
                        mode = new String("\u0410\u0411\u0412");
                    }
                    flag = -(((mode.compareTo("abc") != 0 ? 1 : 0) ^ 1));
                    if (flag != 0) {
                        mode = new String("\u0430\u0431\u0432");
                    }
                }
                // pressed is cleared so that the same key is not also taken as a tap or commit
                // below.
                pressed = 0;
            }
            // '*' switches between upper and lower case
            flag = -(((pressed != 42 ? 1 : 0) ^ 1));
            if (flag != 0) {
                flag = -(((lang.compareTo("eng") != 0 ? 1 : 0) ^ 1));
                if (flag != 0) {
                    flag = -(((mode.compareTo("ABC") != 0 ? 1 : 0) ^ 1));
                    if (flag != 0) {
                        mode = new String("abc");
                    } else {
                        mode = new String("ABC");
                    }
                } else {
                    flag = -(((mode.compareTo("\u0410\u0411\u0412") != 0 ? 1 : 0) ^ 1));
                    if (flag != 0) {
                        mode = new String("\u0430\u0431\u0432");
                    } else {
                        mode = new String("\u0410\u0411\u0412");
                    }
                }
                pressed = 0;
            }
            // A tap counts when pressed, a digit key (code above 47), equals lastKey. The first
            // press of a key only records it in lastKey. The next frame, with pressed still
            // holding the same code, adds the first tap.
            flag = -((pressed > 47 ? 1 : 0) & (lastKey > 47 ? 1 : 0));
            if (flag != 0) {
                flag = -(((lastKey != pressed ? 1 : 0) ^ 1));
                if (flag != 0) ++tapCount;
            }
            // A seventh tap wraps back to the first character of the group.
            flag = -(((tapCount <= 6 ? 1 : 0) ^ 1));
            if (flag != 0) {
                tapCount = 1;
            }
            // Another key pressed: commit the pending character
            flag = -((lastKey > 42 ? 1 : 0) & ((pressed != lastKey ? 1 : 0)) & ((tapCount <= 0 ? 1 : 0) ^ 1) & ((pressed != 0 ? 1 : 0)));
            if (flag != 0) {
                // The sum is the table position plus 5; both uses subtract 5, which leaves digit *
                // 6 + taps - 1.
                commitIndex = (lastKey - 48) * 6 + tapCount + 4;
                tapCount = 0;
            }
            // Once a tap is pending, pressed is cleared so the next frame does not count the same
            // press again. With no tap pending, pressed becomes lastKey.
            flag = -(((tapCount < 1 ? 1 : 0) ^ 1));
            if (flag != 0) {
                pressed = 0;
            } else {
                lastKey = pressed;
            }
            flag = -(((lang.compareTo("rus") != 0 ? 1 : 0) ^ 1));
            if (flag != 0) {
                lowerTable = new String(rusLower);
                upperTable = new String(rusUpper);
            } else {
                lowerTable = new String(engLower);
                upperTable = new String(engUpper);
            }
            // Any change in tapCount restarts the idle count that drives the timed commit.
            flag = -((prevTapCount != tapCount ? 1 : 0));
            if (flag != 0) {
                idleFrames = 0;
            }
            // No tap for a while: commit the pending character
            flag = -(((idleFrames <= 15 ? 1 : 0) ^ 1) & ((tapCount <= 0 ? 1 : 0) ^ 1));
            if (flag != 0) {
                commitIndex = (lastKey - 48) * 6 + tapCount + 4;
                idleFrames = 0;
                tapCount = 0;
            }
            prevTapCount = tapCount;
            ++idleFrames;
            // commitIndex above 4 means a commit was set this frame. Upper-case modes use
            // upperTable, the others lowerTable.
            flag = -(((commitIndex <= 4 ? 1 : 0) ^ 1));
            if (flag != 0) {
                flag = -(((mode.compareTo("ABC") != 0 ? 1 : 0) ^ 1)) | -(((mode.compareTo("\u0410\u0411\u0412") != 0 ? 1 : 0) ^ 1));
                if (flag != 0) {
                    char c = (char)S.gc(upperTable, commitIndex - 5);
                    text = new StringBuffer().append(text).append(c).toString();
                    text = new String(text);
                } else {
                    char c = (char)S.gc(lowerTable, commitIndex - 5);
                    text = new StringBuffer().append(text).append(c).toString();
                    text = new String(text);
                }
            }
            // Erase the last character
            flag = (-(((pressed != -8 ? 1 : 0) ^ 1)) | -(((pressed != -3 ? 1 : 0) ^ 1)) | -(((pressed != 2 ? 1 : 0) ^ 1))) & -(((text.length() <= 0 ? 1 : 0) ^ 1));
            if (flag != 0) {
                text = text.substring(0, text.length() - 1);
                text = new String(text);
                pressed = 0;
            }
            // The preview is recomputed every frame from lastKey and tapCount and drawn after the
            // text, so the pending character shows before it is committed.
            commitIndex = (lastKey - 48) * 6 + tapCount + 4;
            flag = -(((mode.compareTo("ABC") != 0 ? 1 : 0) ^ 1)) | -(((mode.compareTo("\u0410\u0411\u0412") != 0 ? 1 : 0) ^ 1));
            if (flag != 0) {
                char c = (char)S.gc(upperTable, commitIndex - 5);
                preview = String.valueOf(c);
                preview = new String(preview);
            } else {
                char c = (char)S.gc(lowerTable, commitIndex - 5);
                preview = String.valueOf(c);
                preview = new String(preview);
            }
            // Cleared so that the preview value is not taken as a commit on the next frame.
            commitIndex = 0;
            // Both codes that clear the text are also exit codes, so leaving by them returns an
            // empty string.
            flag = -(((pressed != key[0] ? 1 : 0) ^ 1)) | -(((pressed != 22 ? 1 : 0) ^ 1));
            if (flag != 0) {
                text = new String("");
            }
            // A full redraw each frame: key code, mode label, soft key labels, prompt and the text
            // with its preview, centred.
            G.drawImage(splash, 0, 0, 20);
            G.drawString(new StringBuffer().append("").append(lastKey).toString(), 1, 1, 20);
            G.setColor(255, 255, 0);
            G.drawString(mode, (sw - G.getFont().stringWidth(mode)) / 2, sh - G.getFont().getHeight() - 2, 20);
            G.drawString("OK", 0, sh - G.getFont().getHeight() - 2, 20);
            G.drawString("Отмена", sw - G.getFont().stringWidth("Отмена"), sh - G.getFont().getHeight() - 2, 20);
            G.setColor(0, 255, 255);
            G.drawString(prompt, (sw - G.getFont().stringWidth(prompt)) / 2, (sh - G.getFont().getHeight()) / 2 - 20, 20);
            G.setColor(0, 200, 0);
            G.drawString(new StringBuffer().append(text).append(preview).toString(), (sw - G.getFont().stringWidth(new StringBuffer().append(text).append(preview).toString())) / 2, (sh - G.getFont().getHeight()) / 2, 20);
            int elapsed = (int)System.currentTimeMillis() - frameStart;
            T.repaint();
            T.serviceRepaints();
            flag = -(((elapsed <= 0 ? 1 : 0) ^ 1));
            if (flag != 0) {
                int delay = 100 / ((int)System.currentTimeMillis() - elapsed);
                Real pause = new Real(delay);
                Real whole = new Real(pause);
                whole.trunc();
                Thread.sleep(10 + Math.abs(whole.toInteger()));
            } else {
                Thread.sleep(10);
            }
        } while (((pressed == -5 ? 1 : 0) | (pressed == key[1] ? 1 : 0) | (pressed == 21 ? 1 : 0) | (pressed == 20 ? 1 : 0) | (pressed == key[0] ? 1 : 0) | (pressed == 22 ? 1 : 0)) == 0);
        // Leaving by key[1] returns the text typed so far, without the pending preview character.
        return new String(text);
    }

    /**
     * Shows the stored profile names and returns the one chosen. Record 1 holds how many rows to
     * list and records 2 to count + 1 hold the names, so selected is a record number. The loop
     * returns only a name that is neither empty nor the ten-dash placeholder, and only on a frame
     * with a key press.
     */
    public static String getprofile() throws Exception {
        RecordStore store;
        String chosen = new String();
        String name;
        String title;
        int count;
        int selected;
        int height;
        int flag;
        store = RS.openStore("Profiles");
        // The same empty-store test as in saveprogress, so the defaults are written only the first
        // time.
        flag = -(((RS.nextRecordId(store) != 1 ? 1 : 0) ^ 1));
        if (flag != 0) {
            // Record 1 holds the profile count, records 2-11 the names
            for (int row = 1; 11 >= row; ++row) {
                RS.addRecord(store, String.valueOf('0'));
            }
            RS.setRecord(store, "10", 1);
            RS.setRecord(store, "S.T.A.L.K.E.R.", 2);
            RS.setRecord(store, "~Ghost~", 3);
            RS.setRecord(store, ")Nomad(", 4);
            RS.setRecord(store, "Drifter", 5);
            RS.setRecord(store, "Rook", 6);
            RS.setRecord(store, "Ember", 7);
            RS.setRecord(store, "----------", 8);
            RS.setRecord(store, "----------", 9);
            RS.setRecord(store, "----------", 10);
            RS.setRecord(store, "----------", 11);
        }
        // Selection starts on record 2, the first name.
        selected = 2;
        ksl = ks;
        G.getFont().stringWidth("S.T.A.L.K.E.R. ShoC");
        height = G.getFont().getHeight();
        // The row count is read once, before the loop; rows 2 to count + 1 are drawn every frame.
        count = S.parseInt(RS.getRecord(store, 1));
        do {
            int code = KC;
            KC = 0;
            kl = code;
            ks = joy(kl);
            // The background image is loaded again on every frame.
            G.drawImage(Image.createImage("/intro.jpg"), 0, 0, 20);
            title = new String("Выбери профиль");
            G.setColor(0, 100, 255);
            G.drawString(title, sw - G.getFont().stringWidth(title), 0, 20);
            G.setColor(200, 200, 0);
            font("moi");
            for (int row = 2; count + 1 >= row; ++row) {
                name = RS.getRecord(store, row);
                String shown = new String(name);
                flag = -(((selected != row ? 1 : 0) ^ 1));
                if (flag != 0) {
                    G.setColor(0, 255, 0);
                } else {
                    G.setColor(255, 255, 255);
                }
                G.drawString(func.tounicode(shown), (sw - G.getFont().stringWidth(shown)) / 2, row * height, 20);
            }
            G.setColor(200, 200, 0);
            font("myb");
            G.drawString("Заменить", 1, sh - G.getFont().getHeight(), 20);
            G.drawString("Удалить", sw - G.getFont().stringWidth("Удалить") - 1, sh - G.getFont().getHeight(), 20);
            G.drawString("OK", (sw - G.getFont().stringWidth("OK")) / 2, sh - G.getFont().getHeight(), 20);
            G.setClip(2, 2, 16, 16);
            // The sound image holds two 16-pixel frames and the clip shows one. turn_snd 1 draws
            // it at x 2 and shows the first frame; turn_snd 0 draws it at x -14, so the second
            // frame falls inside the clip.
            G.drawImage(Image.createImage("/sound.PNG"), 16 * turn_snd - 14, 2, 20);
            G.setClip(0, 0, sw, sh);
            // Move the selection up or down, wrapping around
            flag = -((kl == 50 ? 1 : 0) | (ks == 1 ? 1 : 0));
            if (flag != 0) {
                // Moves up with wrap: with count 10, record 2 becomes (2 + 7) % 10 + 2 = 11, and
                // record 5 becomes 4.
                selected = (selected + count - 3) % count + 2;
            }
            flag = -((kl == 56 ? 1 : 0) | (ks == 6 ? 1 : 0));
            if (flag != 0) {
                // Moves down with wrap: record 11 becomes 10 % 10 + 2 = 2, and record 5 becomes 6.
                selected = (selected - 1) % count + 2;
            }
            flag = -((kl == 53 ? 1 : 0) | (ks == 8 ? 1 : 0));
            if (flag != 0) {
                // Choosing copies the converted name into chosen. The exit test then rejects it if
                // the row is the placeholder.
                title = func.tounicode(RS.getRecord(store, selected));
                chosen = new String(title);
            }
            flag = -(((kl != key[0] ? 1 : 0) ^ 1));
            if (flag != 0) {
                // The store deleted is the one named by the converted name, which is the name
                // loadprogress and saveprogress open as profile. The row then shows the
                // placeholder.
                RS.deleteStore(func.tounicode(RS.getRecord(store, selected)));
                RS.setRecord(store, "----------", selected);
            }
            flag = -(((kl != key[1] ? 1 : 0) ^ 1));
            if (flag != 0) {
                // kl is cleared so that the rename alone does not meet the exit test, which needs
                // a non-zero kl.
                kl = 0;
                title = input("Введите имя:");
                chosen = new String(title);
                // Names are written through func.toansi and drawn through func.tounicode, so the
                // two must stay paired. Cancel gives "" and the old name stays.
                flag = -((chosen.compareTo("") != 0 ? 1 : 0));
                if (flag != 0) RS.setRecord(store, func.toansi(chosen), selected);
            }
            flag = -(((kl != 42 ? 1 : 0) ^ 1));
            // Key 42, the star key, toggles sound between 0 and 1. sound and music play only when
            // it is 1.
            if (flag != 0) {
                flag = -(((turn_snd != 0 ? 1 : 0) ^ 1));
                if (flag != 0) {
                    turn_snd = 1;
                } else {
                    turn_snd = 0;
                }
            }
            T.repaint();
            T.serviceRepaints();
            Thread.sleep(5);
        } while (((chosen.compareTo("----------") != 0 ? 1 : 0) & (chosen.compareTo("") != 0 ? 1 : 0) & (kl != 0 ? 1 : 0)) == 0);
        String result = new String(chosen);
        RS.closeStore(store);
        return result;
    }

    /**
     * Plays a file from /sounds when turn_snd is 1. The MIME type is chosen from the text after
     * the first dot, so a name must contain no other dot. a, passed to Lib_player.select, goes 1,
     * 2 and so on to 8, then 0, then 1 again; music always passes 0. A name with an extension not
     * listed here still reaches the final P.a() call.
     */
    public static void sound(String file) throws Exception {
        int flag = 0;
        String ext;
        flag = -(((turn_snd != 1 ? 1 : 0) ^ 1));
        if (flag != 0) {
            ext = file.substring(file.indexOf(String.valueOf('.')) + 1, file.length());
            ext = new String(ext);
            ++a;
            flag = -(((a != 9 ? 1 : 0) ^ 1));
            if (flag != 0) {
                a = 0;
            }
            Lib_player.select(a);
            // P.a gives -1 (true) on success; any other result ends the application
            flag = -(((ext.compareTo("au") != 0 ? 1 : 0) ^ 1));
            if (flag != 0 && ~P.a(new StringBuffer().append("/sounds/").append(file).toString(), "audio/basic") != 0) {
                FW.fw.destroyApp(true);
                Thread.currentThread().join();
                Thread.sleep(1000);
            }
            flag = -(((ext.compareTo("mp3") != 0 ? 1 : 0) ^ 1));
            if (flag != 0 && ~P.a(new StringBuffer().append("/sounds/").append(file).toString(), "audio/mpeg") != 0) {
                FW.fw.destroyApp(true);
                Thread.currentThread().join();
                Thread.sleep(1000);
            }
            // "mid" and "midi" both map to audio/midi.
            flag = -(((ext.compareTo("mid") != 0 ? 1 : 0) ^ 1)) | -(((ext.compareTo("midi") != 0 ? 1 : 0) ^ 1));
            if (flag != 0 && ~P.a(new StringBuffer().append("/sounds/").append(file).toString(), "audio/midi") != 0) {
                FW.fw.destroyApp(true);
                Thread.currentThread().join();
                Thread.sleep(1000);
            }
            flag = -(((ext.compareTo("wav") != 0 ? 1 : 0) ^ 1));
            if (flag != 0 && ~P.a(new StringBuffer().append("/sounds/").append(file).toString(), "audio/x-wav") != 0) {
                FW.fw.destroyApp(true);
                Thread.currentThread().join();
                Thread.sleep(1000);
            }
            if (~P.a() != 0) {
                FW.fw.destroyApp(true);
                Thread.currentThread().join();
                Thread.sleep(1000);
            }
        }
        return;
    }

    /**
     * Stores the state text in fmus. music checks it to decide whether a new track may start.
     */
    public static void player_event(int event, String state) throws Exception {
        fmus = new String(state);
    }

    /**
     * Starts a track on selection 0 only when sound is on and fmus is not "play", then sets fmus
     * to "play". R calls it on every pass of its loop, so the menu track starts again once
     * player_event or credits change fmus.
     */
    public static void music(String file) throws Exception {
        int flag = 0;
        String ext;
        flag = -(((turn_snd != 1 ? 1 : 0) ^ 1));
        if (flag != 0) {
            flag = -((fmus.compareTo("play") != 0 ? 1 : 0));
            if (flag != 0) {
                ext = file.substring(file.indexOf(String.valueOf('.')) + 1, file.length());
                ext = new String(ext);
                Lib_player.select(0);
                flag = -(((ext.compareTo("au") != 0 ? 1 : 0) ^ 1));
                if (flag != 0 && ~P.a(new StringBuffer().append("/sounds/").append(file).toString(), "audio/basic") != 0) {
                    FW.fw.destroyApp(true);
                    Thread.currentThread().join();
                    Thread.sleep(1000);
                }
                flag = -(((ext.compareTo("mp3") != 0 ? 1 : 0) ^ 1));
                if (flag != 0 && ~P.a(new StringBuffer().append("/sounds/").append(file).toString(), "audio/mpeg") != 0) {
                    FW.fw.destroyApp(true);
                    Thread.currentThread().join();
                    Thread.sleep(1000);
                }
                flag = -(((ext.compareTo("mid") != 0 ? 1 : 0) ^ 1)) | -(((ext.compareTo("midi") != 0 ? 1 : 0) ^ 1));
                if (flag != 0 && ~P.a(new StringBuffer().append("/sounds/").append(file).toString(), "audio/midi") != 0) {
                    FW.fw.destroyApp(true);
                    Thread.currentThread().join();
                    Thread.sleep(1000);
                }
                flag = -(((ext.compareTo("wav") != 0 ? 1 : 0) ^ 1));
                if (flag != 0 && ~P.a(new StringBuffer().append("/sounds/").append(file).toString(), "audio/x-wav") != 0) {
                    FW.fw.destroyApp(true);
                    Thread.currentThread().join();
                    Thread.sleep(1000);
                }
                Lib_player.set_listener();
                if (~P.a() != 0) {
                    FW.fw.destroyApp(true);
                    Thread.currentThread().join();
                    Thread.sleep(1000);
                }
                fmus = new String("play");
            }
        }
        return;
    }

    /**
     * Adds one bullet, or five for 12x70, at the end of the bullet arrays. Each has a random
     * deviation in degrees and moves speed / 50 pixels per frame in the hero's facing. For speed
     * 600 and no deviation: facing 1 steps y by -12, facing 3 steps x by -12, facing 4 steps x by
     * +12 and facing 6 steps y by +12. spread must be at least 1, since % 0 throws
     * ArithmeticException. With spread 10 the deviation is -5 to 4.
     */
    public static void createbullet(int spread, int speed, String caliber) throws Exception {
        String shotSound;
        Real real;
        Real angle;
        Real trig;
        int pellets;
        int deviation;
        int flag;
        // A 12x70 shell fires five pellets
        flag = -(((caliber.compareTo("12x70") != 0 ? 1 : 0) ^ 1));
        if (flag != 0) {
            pellets = 5;
        } else {
            pellets = 1;
        }
        // The shot sound is the held weapon's snd entry, played once per call however many pellets
        // follow.
        shotSound = snd[(t_c - 1) * 10 + t_t - 1];
        sound(new StringBuffer().append("weapon/").append(shotSound).toString());
        do {
            ++nbul;
            real = new Real(0);
            blife[nbul - 1] = real;
            // Random deviation in degrees from the aiming direction
            deviation = (RNG.nextInt() & -1 >>> 1) % spread - spread / 2;
            // klbr keeps the caliber so that drawtrace can colour this bullet's trace.
            klbr[nbul - 1] = caliber;
            flag = -(((dir != 1 ? 1 : 0) ^ 1));
            if (flag != 0) {
                // Each facing has its own muzzle offset from the hero point and a base angle of
                // 90, 180, 0 or 270 degrees. Facings 1 and 6 use a negative speed factor, so that
                // sin 90 gives an upward step on a screen where y grows downward.
                real = new Real(hx + 4);
                xbul[nbul - 1] = real;
                real = new Real(hy - 22);
                ybul[nbul - 1] = real;
                angle = new Real(90 + deviation);
                angle.div(180);
                angle.mul(Real.PI);
                trig = new Real(angle);
                trig.cos();
                // speed / -50 is integer division: a speed below 50 gives a step of 0, and 66
                // gives -1.
                real = new Real(speed / -50);
                real.mul(trig);
                xbs[nbul - 1] = real;
                trig = new Real(angle);
                trig.sin();
                real = new Real(speed / -50);
                real.mul(trig);
                ybs[nbul - 1] = real;
            }
            flag = -(((dir != 3 ? 1 : 0) ^ 1));
            if (flag != 0) {
                real = new Real(hx - 19);
                xbul[nbul - 1] = real;
                real = new Real(hy - 18);
                ybul[nbul - 1] = real;
                angle = new Real(180 + deviation);
                angle.div(180);
                angle.mul(Real.PI);
                trig = new Real(angle);
                trig.cos();
                real = new Real(speed / 50);
                real.mul(trig);
                xbs[nbul - 1] = real;
                trig = new Real(angle);
                trig.sin();
                real = new Real(speed / 50);
                real.mul(trig);
                ybs[nbul - 1] = real;
            }
            flag = -(((dir != 4 ? 1 : 0) ^ 1));
            if (flag != 0) {
                real = new Real(hx + 14);
                xbul[nbul - 1] = real;
                real = new Real(hy - 17);
                ybul[nbul - 1] = real;
                angle = new Real(deviation);
                angle.div(180);
                angle.mul(Real.PI);
                trig = new Real(angle);
                trig.cos();
                real = new Real(speed / 50);
                real.mul(trig);
                xbs[nbul - 1] = real;
                trig = new Real(angle);
                trig.sin();
                real = new Real(speed / 50);
                real.mul(trig);
                ybs[nbul - 1] = real;
            }
            flag = -(((dir != 6 ? 1 : 0) ^ 1));
            if (flag != 0) {
                real = new Real(hx - 6);
                xbul[nbul - 1] = real;
                real = new Real(hy - 10);
                ybul[nbul - 1] = real;
                angle = new Real(270 + deviation);
                angle.div(180);
                angle.mul(Real.PI);
                trig = new Real(angle);
                trig.cos();
                real = new Real(speed / -50);
                real.mul(trig);
                xbs[nbul - 1] = real;
                trig = new Real(angle);
                trig.sin();
                real = new Real(speed / -50);
                real.mul(trig);
                ybs[nbul - 1] = real;
            }
        } while (--pellets != 0);
    }

	/**
	 * Clears the ground item list and lays nine weapons, each given by its 1-based weapon index
	 * and world position. spawn gives each a full magazine.
	 */
	static public void placewpns() throws Exception
	{
		wklv = 0;
		spawn(53, 1035, 1087);
		spawn(32, 999, 1093);
		spawn(22, 1021, 935);
		spawn(42, 1059, 1081);
		spawn(21, 966, 940);
		spawn(16, 945, 1045);
		spawn(54, 1043, 1025);
		spawn(47, 1079, 908);
		spawn(46, 957, 1223);
	}

	/**
	 * Appends weapon ind at x - 10, y. ind is 1-based, so wname[ind - 1] names it and clsize[ind -
	 * 1] fills it.
	 */
	static public void spawn(int ind, int x, int y) throws Exception
	{
		wklv = wklv + 1;
		item[wklv - 1] = wname[ind - 1];
		ix[wklv - 1] = x - 10;
		iy[wklv - 1] = y;
		bullets[wklv - 1] = clsize[ind - 1];
	}

	/**
	 * Appends the held weapon to the ground items at x - 10, y. The hero is left with category 1,
	 * slot 1, which game_cycle treats as empty hands. An empty or reloading weapon (bll < 1) is
	 * stored with a negative count, minus massa times 13 after trunc, so picking it up runs a full
	 * reload.
	 */
	static public void drop(int ind, int x, int y, int bll) throws Exception
	{
		wklv = wklv + 1;
		item[wklv - 1] = wname[ind - 1];
		ix[wklv - 1] = x - 10;
		iy[wklv - 1] = y;
		if (bll < 1)
		{
			// The reload length comes from the held weapon t_c, t_t. game_cycle calls drop only
			// with ind equal to that weapon.
			Real reload = new Real(massa[(t_c - 1) * 10 + t_t - 1]);
			reload.mul(new Real(13));
			reload.trunc();
			bullets[wklv - 1] = -1 * reload.toInteger();
		}
		else
		{
			bullets[wklv - 1] = bll;
		}
		t_c = 1;
		t_t = 1;
		bullts = 0;
	}

	/**
	 * Moves ground item i into the hero's hands. The held indices come from its name and its
	 * stored count becomes bullts. Later items shift down one place, keeping their order. rgm
	 * becomes 1 when the weapon's modes has no '0', and 0 when it has one.
	 */
	static public void take(int i) throws Exception
	{
		int ind = getind(item[i - 1]);
		t_c = ind / 10 + 1;
		// ind is 1-based, so ind = 23 gives t_c 3 and t_t 3, and ind = 30 gives t_c 4 and t_t 0.
		// Either way (t_c - 1) * 10 + t_t - 1 equals ind - 1.
		t_t = ind - (t_c - 1) * 10;
		bullts = bullets[i - 1];
		for (int k = i; k <= wklv - 1; k++)
		{
			item[k - 1] = item[k + 1 - 1];
			ix[k - 1] = ix[k + 1 - 1];
			iy[k - 1] = iy[k + 1 - 1];
			bullets[k - 1] = bullets[k + 1 - 1];
		}
		wklv = wklv - 1;
		if (modes[(t_c - 1) * 10 + t_t - 1].indexOf(String.valueOf('0')) == -1)
		{
			rgm = 1;
		}
		else
		{
			rgm = 0;
		}
	}

	/**
	 * Returns the 1-based weapon index whose name equals str, or 0 if none. It scans all 100 slots
	 * and keeps the last match.
	 */
	static public int getind(String str) throws Exception
	{
		int ret = 0;
		for (int k = 1; k <= 100; k++)
		{
			if ((wname[k - 1].compareTo(str) == 0) != false)
			{
				ret = k;
			}
		}
		return ret;
	}

	/**
	 * Swaps the held weapon with ground item i in place. The slot gets the held weapon's name, the
	 * hero's position and its count, or minus the reload length if bullts < 1. The hero takes the
	 * item's former count and index, and rgm is reset from the new weapon's modes as in take.
	 */
	static public void replace(int i) throws Exception
	{
		int ind = 0;
		int bll = 0;
		// The item's index and count are read before its slot is overwritten below.
		ind = getind(item[i - 1]);
		bll = bullets[i - 1];
		item[i - 1] = wname[(t_c - 1) * 10 + t_t - 1];
		ix[i - 1] = hx - 10;
		iy[i - 1] = hy;
		if (bullts < 1)
		{
			Real reload = new Real(massa[(t_c - 1) * 10 + t_t - 1]);
			reload.mul(new Real(13));
			reload.trunc();
			bullets[i - 1] = -1 * reload.toInteger();
		}
		else
		{
			bullets[i - 1] = bullts;
		}
		bullts = bll;
		t_c = ind / 10 + 1;
		t_t = ind - (t_c - 1) * 10;
		if (modes[(t_c - 1) * 10 + t_t - 1].indexOf(String.valueOf('0')) == -1)
		{
			rgm = 1;
		}
		else
		{
			rgm = 0;
		}
	}

	/**
	 * Fills the weapon tables from text resources. weapon.txt lists categories as a number, a
	 * space and a file name, ending at a line '#'. Each category file lists weapon names, ending
	 * at '#'. Weapon n of category a goes to slot (a - 1) * 10 + n - 1, so a category holds at
	 * most ten weapons. drawpbar runs once per weapon.
	 */
	static public void loadweapons() throws Exception
	{
		InputStream weaponFile = null;
		InputStream categoryFile = null;
		InputStream listFile = null;
		String category = "";
		String lname = "";
		int n = 0;
		int a = 0;

		// Only slots 2 to 6 are filled. drawitems picks drp[ind / 10 + 1] for a weapon's 1-based
		// index ind, so these serve ind from 10 to 59.
		drp[2 - 0] = func.from("droped", 1, 36, 0, 14, 6);
		drp[3 - 0] = func.from("droped", 1, 0, 0, 20, 6);
		drp[4 - 0] = func.from("droped", 1, 20, 0, 16, 7);
		drp[5 - 0] = func.from("droped", 1, 0, 6, 20, 7);
		drp[6 - 0] = func.from("droped", 1, 20, 7, 23, 6);

		drp2[2 - 0] = func.from("droped", 1, 41, 13, 14, 5);
		drp2[3 - 0] = func.from("droped", 1, 23, 13, 18, 6);
		drp2[4 - 0] = func.from("droped", 1, 22, 19, 21, 7);
		drp2[5 - 0] = func.from("droped", 1, 0, 19, 22, 7);
		drp2[6 - 0] = func.from("droped", 1, 0, 13, 23, 6);

		listFile = S.r("/weapon.txt");
		lname = S.nl(listFile);
		n = 0;
		while ((lname.compareTo(String.valueOf('#')) == 0) != true)
		{
			// The text before the first space is the category number and the rest is its file
			// name, so a line "2 name" gives a = 2 and /weapon/name.txt.
			a = S.parseInt(lname.substring(0, lname.indexOf(String.valueOf(' '))));
			category = lname.substring(lname.indexOf(String.valueOf(' ')) + 1, lname.length());
			categoryFile = S.r("/weapon/" + category + ".txt");
			lname = S.nl(categoryFile);
			n = 0;
			while ((lname.compareTo(String.valueOf('#')) == 0) != true)
			{
				n = n + 1;
				weaponFile = S.r("/weapon/" + category + '/' + lname + ".txt");
				drawpbar("Хабар: " + lname,0);
				do
				{
					// The calls alternate: the result of one S.nl is discarded and the next is
					// stored, in the fixed order of the fields below. The field reading repeats
					// into the same slot until the line after the sound name is '#'.
					S.nl(weaponFile);
					wname[(a - 1) * 10 + n - 1] = func.tounicode(S.nl(weaponFile));
					S.nl(weaponFile);
					price[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile));
					S.nl(weaponFile);
					massa[(a - 1) * 10 + n - 1] = new Real(S.nl(weaponFile), 10);
					S.nl(weaponFile);
					kalibr[(a - 1) * 10 + n - 1] = S.nl(weaponFile);
					S.nl(weaponFile);
					range[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile));
					S.nl(weaponFile);
					rate[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile));
					S.nl(weaponFile);
					// Integer division comes first: 900 gives 300 * 2 = 600, and 100 gives 33 * 2
					// = 66.
					bspeed[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile)) / 3 * 2;
					S.nl(weaponFile);
					clsize[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile));
					S.nl(weaponFile);
					quality[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile));
					S.nl(weaponFile);
					addons[(a - 1) * 10 + n - 1] = S.nl(weaponFile);
					S.nl(weaponFile);
					modes[(a - 1) * 10 + n - 1] = S.nl(weaponFile);
					S.nl(weaponFile);
					accuracy[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile));
					S.nl(weaponFile);
					wxn[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile));
					S.nl(weaponFile);
					wyn[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile));
					S.nl(weaponFile);
					wxk[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile));
					S.nl(weaponFile);
					wyk[(a - 1) * 10 + n - 1] = S.parseInt(S.nl(weaponFile));
					S.nl(weaponFile);
					snd[(a - 1) * 10 + n - 1] = S.nl(weaponFile);
					lname = S.nl(weaponFile);

					// The hand image is cut from "xabar" at the weapon's start coordinates, with
					// width wxk - wxn and height wyk - wyn.
					wimg[(a - 1) * 10 + n - 1] = func.from("xabar", 1, wxn[(a - 1) * 10 + n - 1], wyn[(a -
						1) * 10 + n - 1], wxk[(a - 1) * 10 + n - 1] - wxn[(a - 1) * 10 + n - 1],
						wyk[(a - 1) * 10 + n - 1] - wyn[(a - 1) * 10 + n - 1]);
				}
				while(!((lname.compareTo(String.valueOf('#')) == 0) != false));
				S.r(weaponFile);
				lname = S.nl(categoryFile);
			}
			S.r(categoryFile);
			lname = S.nl(listFile);
		}
		S.r(listFile);
	}

	/**
	 * Draws each ground item at its world position minus the camera offset cmx, cmy, using the
	 * dropped image of its category, getind / 10 + 1.
	 */
	static public void drawitems() throws Exception
	{
		if (wklv > 0)
		{
			for (int k = 1; k <= wklv; k++)
			{
				G.drawImage(drp[getind(item[k - 1]) / 10 + 1 - 0], ix[k - 1]- cmx, iy[k - 1]- cmy, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
	
	/**
	 * Sets the trace colour for the caliber and draws the trace from tail to head in screen
	 * coordinates. A gauss trace needs ddist above 30, all others above 0. A caliber missing from
	 * the chain keeps the colour G already has.
	 */
	static public void drawtrace(Real x1, Real y1, Real x2, Real y2, Real ddist, String weap) throws Exception
	{
		int tr = 0;
		if (weap.compareTo("og-7b") == 0)
		{
			G.setColor(85,85,85);
		}
		else if ((weap.compareTo("vog") == 0) | (weap.compareTo("m209") == 0))
		{
			G.setColor(85,0,0);
		}
		else if (weap.compareTo("gauss") == 0)
		{
			G.setColor(0,255,255);
			tr = 30;
		}
		else if (weap.compareTo("12x76d") == 0)
		{
			G.setColor(85,0,0);
		}
		else if (weap.compareTo("12x76g") == 0)
		{
			G.setColor(170,0,0);
		}
		else if (weap.compareTo("12x70") == 0)
		{
			G.setColor(0,255,0);
		}
		else if (weap.compareTo("11.43h") == 0)
		{
			G.setColor(255,255,0 );
		}
		else if (weap.compareTo("11.43") == 0)
		{
			G.setColor(204,255,0);
		}
		else if (weap.compareTo("9x39ap") == 0)
		{
			G.setColor(255,51,0);
		}
		else if (weap.compareTo("9x39s") == 0)
		{
			G.setColor(255,102,0);
		}
		else if (weap.compareTo("9x39") == 0)
		{
			G.setColor(255,204,0);
		}
		else if (weap.compareTo("7.62ap") == 0)
		{
			G.setColor(255,0,0);
		}
		else if (weap.compareTo("7.62s") == 0)
		{
			G.setColor(255,51,0);
		}
		else if (weap.compareTo("7.62") == 0)
		{
			G.setColor(255,102,0);
		}
		else if (weap.compareTo("5.56ap") == 0)
		{
			G.setColor(255,153,0);
		}
		else if (weap.compareTo("5.56") == 0)
		{
			G.setColor(255,255,0);
		}
		else if (weap.compareTo("5.45ap") == 0)
		{
			G.setColor(255,204,0);
		}
		else if (weap.compareTo("5.45") == 0)
		{
			G.setColor(204,255,0);
		}
		else if (weap.compareTo("9x19ap") == 0)
		{
			G.setColor(153,255,0);
		}
		else if (weap.compareTo("9x19") == 0)
		{
			G.setColor(102,255,0);
		}
		else if (weap.compareTo("9x18ap") == 0)
		{
			G.setColor(51,255,0);
		}
		else if (weap.compareTo("9x18") == 0)
		{
			G.setColor(0,255,0);
		}
		if (ddist.greaterThan(new Real(tr)) != false)
		{
			Real coord = new Real(x1);
			coord.trunc();
			// Each end point goes through trunc and toInteger and is then shifted by the camera
			// offset, like every other world-to-screen conversion here.
			int lineX1 = coord.toInteger()- cmx;
			coord = new Real(y1);
			coord.trunc();
			int lineY1 = coord.toInteger()- cmy;
			coord = new Real(x2);
			coord.trunc();
			int lineX2 = coord.toInteger()- cmx;
			coord = new Real(y2);
			coord.trunc();
			int lineY2 = coord.toInteger()- cmy;
			G.drawLine(lineX1, lineY1, lineX2, lineY2);
		}
	}
	
	/**
	 * Reads a number attribute from the current line txt. It skips data plus two characters, the
	 * equals sign and the opening quote, and reads up to the next quote: for a line holding
	 * width="64", readi("width") returns 64. The first occurrence of data is used, so a leading
	 * space, as in " x", matches only where that text follows a space.
	 */
	static public int readi(String data) throws Exception
	{
		String value = txt.substring(txt.indexOf(data) + data.length()+2, txt.length());
		return S.parseInt(value.substring(0, value.indexOf(String.valueOf('"'))));
	}

	/**
	 * The same extraction as readi, returned as text: for name="tree" and data "name" it returns
	 * tree.
	 */
	static public String reads(String data) throws Exception
	{
		String value = txt.substring(txt.indexOf(data) + data.length() + 2, txt.length());
		return value.substring(0, value.indexOf(String.valueOf('"')));
	}

	/**
	 * Reads i lines, leaving the last one in txt for the next readi or reads.
	 */
	static public void skip(int i) throws Exception
	{
		for (int k = 1; k <= i; k++)
		{
			txt = Lib_resloader.readline();
		}
	}
	/**
	 * Reopens the map file and searches it from the start for a line containing data; find does
	 * the same from the current position. If the search reaches </map>, txt becomes a quoted 0
	 * instead of the closing tag.
	 */
	static public void refind(String data) throws Exception
	{
		Lib_resloader.closeres();
		Lib_resloader.openres(mapname+".tmx");
		do
		{
			txt = Lib_resloader.readline();
		}
		while(!(((txt.indexOf(data) != -1) != false) | ((txt.compareTo("</map>") == 0) != false)));
		if (txt.compareTo("</map>") == 0 != false)
		{
			txt = new String("\"0\"");
		}
	}

	static public void find(String data) throws Exception
	{
		do
		{
			txt = Lib_resloader.readline();
		}
		while(!(((txt.indexOf(data) != -1) != false) | ((txt.compareTo("</map>") == 0) != false)));
		if (txt.compareTo("</map>") == 0 != false)
		{
			txt = new String("\"0\"");
		}
	}

	/**
	 * Maps a signed byte value into 0 to 255: -1 becomes 255 and -56 becomes 200, while 0 and
	 * above pass unchanged.
	 */
	static public int rb(int i) throws Exception
	{
		int value = 0;
		if (i < 0)
		{
			value = i + 256;
		}
		else
		{
			value = i;
		}
		return value;
	}

	/**
	 * Loads every object type listed in index.txt: its image, its shadow when sx is not 256, its
	 * offsets and its collision mask. Each line gives name, sx, sy (read only when sx is not 256),
	 * mx and my. The line after each object is tested for 'end', so the first line is always taken
	 * as an object. list ends as the number of types, the range getnum searches.
	 */
	static public void load_list() throws Exception
	{
		int count = 0;
		int n = 0;
		int first = 0;
		InputStream mask = null;

		Lib_resloader.openres("index.txt");
		count = 0;
		list = 0;
		n = 0;
		txt = Lib_resloader.readline();
		do
		{
			count = count + 1;
			objlist[count - 1] = reads("name");
			oxs[count - 1] = readi("sx");
			if (oxs[count - 1] != 256)
			{
				oys[count - 1] = readi("sy");
			}
			oxm[count - 1] = readi("mx");
			oym[count - 1] = readi("my");
			obj[count - 1] = Image.createImage("/world/" + objlist[count - 1] + ".png");
			obj[count - 1] = Lib_alpha.replacecolor(obj[count - 1], Lib_alpha.getcolor(obj[count - 1],0,0), 0);
			if (oxs[count - 1] != 256)
			{
				shadow[count - 1] = Image.createImage("/world/" + objlist[count - 1] + "_shadow.png");
				shadow[count - 1] = Lib_alpha.replacecolor(shadow[count - 1], Lib_alpha.getcolor(shadow[count - 1],0,0), 0);
			}
			// The mask values are taken in this order: rectangle count, mask width, mask height,
			// then five per rectangle: value, xn, yn, xk, yk.
			mask = S.r("/world/mask/" + objlist[count - 1] + ".mask");
			// The rectangle count is held in mofs[count] for now and is replaced by the running
			// total once the rectangles are read.
			mofs[count - 0] = rb(S.rb(mask));
			msw[count - 1] = rb(S.rb(mask));
			msh[count - 1] = rb(S.rb(mask));
			//Число прямоугольников 0 означает 256
			if (mofs[count - 0] < 1)
			{
				mofs[count - 0] = 256 + mofs[count - 0];
			}
			// first is the total before this type, so this type's rectangles start at index first.
			first = n;
			// This loop reads rectangles while n is below mofs[count] + first. For example, with
			// 12 already loaded and a count of 3 it reads n = 13, 14, 15. Being a do-while, it
			// always reads at least one.
			do
			{
				n = n + 1;
				cv[n - 1] = rb(S.rb(mask));
				xn[n - 1] = rb(S.rb(mask));
				yn[n - 1] = rb(S.rb(mask));
				xk[n - 1] = rb(S.rb(mask));
				yk[n - 1] = rb(S.rb(mask));
			}
			while(!((n < mofs[count - 0] + first) == false));
			// mofs[count] now ends this type's rectangles and marks where the next type's start.
			mofs[count - 0] = n;
			S.r(mask);
			drawpbar("Объекты: " + objlist[count - 1],0);
			txt = Lib_resloader.readline();
		}
		while(!((txt.compareTo("end") == 0) != false));
		list = count;
		Lib_resloader.closeres();
	}

  /**
   * Fills anim[id * 10 + i - 1] for i = 1 to amount. Type "st" loads separate images name1.png,
   * name2.png and so on; type "t" cuts ow by oh frames from a strip at x = (i - 1) * ow; any other
   * type loads nothing. Each type owns ten slots, so amount must be at most ten to stay in its own
   * block. The loop counter is the static field i.
   */
  public static void loadanim(String type,int amount,int id)throws Exception{
    if (type.compareTo("st")==0){
      i=1;
      while (amount>=i){
        Image objecti=Image.createImage("/world/"+objlist[(id)-1]+i+".png");
        anim[(id)*10+i-1]=objecti;
        i++;
      }//end while
    }
    if (type.compareTo(String.valueOf('t'))==0){
      i=1;
      while (amount>=i){
        Image objecti=func.from("/world/"+objlist[(id)-1]+i,1,(i-1)*ow,0,ow,oh);
        anim[(id)*10+i-1]=objecti;
        i++;
      }//end while
    }
  }
  /**
   * Parses mapname.tmx by fixed line counts, so the file must keep the exact layout and
   * indentation this code steps over. It reads map and tile sizes, decodes the first data layer
   * into map, and reads objects until the line " </objectgroup>". It then decodes the next layer
   * into rad. Object positions are stored as x + tw and y + th * 5, and omax ends as the object
   * count.
   */
  public static void mapload()throws Exception{
    String istr=new String(),typ=new String(),imgname=new String();
    Lib_resloader.openres(mapname+".tmx");
    skip(3);
    mx=readi("width");
    my=readi("height");
    tw=readi("tilewidth");
    th=readi("tileheight");
    skip(9);
    // The first three characters of the data line are dropped before decoding. One value is taken
    // at every fourth position, counter * 4, which matches the four bytes per tile of TMX base64
    // layer data.
    istr=new String(Lib_base64v3.decode_string(txt.substring(3,txt.length())));
    int counter=0;
    do{
      // counter fills row counter / mx and column counter % mx: with mx 64, counter 130 lands at
      // row 2, column 2. map is 64 by 64, so mx and my must be at most 64.
      map[(counter/mx+1)-1][(counter%mx+1)-1]=S.gc(istr,counter*4);
      counter++;
    }while(!(counter==mx*my));
    skip(4);
    counter=0;
    do{
      counter++;
        objname[(counter)-1]=reads("name");
        drawpbar("Карта: "+objname[(counter)-1],0);
        otype[(counter)-1]=reads("type");
        ox[(counter)-1]=readi(" x")+tw;
        oy[(counter)-1]=readi(" y")+th*5;
        // An anim object reads its property lines up to "   </properties>": frames, load (passed
        // to loadanim as the type), mode and type. It then loads its frames and takes its type
        // from the property. counter is lowered here and raised again at the end, so counter + 1
        // inside refers to this same object.
        if (otype[(counter)-1].compareTo("anim")==0){
          counter--;
          skip(2);
          do{
            if (reads("name").compareTo("frames")==0){frm[getnum(objname[(counter+1)-1])-1]=readi("value");}//end if
            if (reads("name").compareTo("load")==0){imgname=new String(reads("value"));}//end if
            if (reads("name").compareTo("mode")==0){mode[getnum(objname[(counter+1)-1])-1]=reads("value");}//end if
            if (reads("name").compareTo("type")==0){typ=new String(reads("value"));}//end if
            skip(1);
          }while(!(txt.compareTo("   </properties>")==0));
          // frm for this type must already hold the frames property read above, because it gives
          // loadanim the frame count.
          loadanim(imgname,frm[(getnum(objname[(counter+1)-1]))-1],(getnum(objname[(counter+1)-1])));
          otype[(counter+1)-1]=typ;
          counter++;
        }//end if
      skip(3);
    }while(!(txt.compareTo(" </objectgroup>")==0));
    omax=counter;
    skip(3);
    istr=new String(Lib_base64v3.decode_string(txt.substring(3,txt.length())));
    counter=0;
    do{
      // Same decoding and row-major layout as the first layer.
      rad[(counter/mx+1)-1][(counter%mx+1)-1]=S.gc(istr,counter*4);
      counter++;
    }while(!(counter==mx*my));
    Lib_resloader.closeres();
  }
  /**
   * Draws the anomaly animation of map object object while anm runs: frames 1 to frm forward, then
   * back down to 1, then nothing until anm is reset. With frm 5, anm 1 to 5 shows frames 1 to 5,
   * anm 6 to 9 shows frames 4 to 1, and anm 10 to 15 shows nothing.
   */
  public static void anomaly(int object,int X,int Y)throws Exception{
    int counter=0;
    if (anm[(object)-1]>0){
      counter=getnum(objname[(object)-1]);
      if (anm[(object)-1]<=frm[counter-1]){
        G.drawImage(anim[(counter)*10+anm[(object)-1]-1],X,Y,20);
      }else{if (anm[(object)-1]<(frm[counter-1]*2)){
          G.drawImage(anim[(counter)*10+(frm[counter-1]*2-anm[(object)-1])-1],X,Y,20);}//end if
      }//end if
    }//end if
  }
  /**
   * Draws frame last at x + 5, y - 7 for objects whose type mode is "random". last and the timer
   * fr are shared by all such objects. game_cycle adds 1 to fr each frame, and the first object
   * drawn once fr passes 4 picks a new frame 1 to frm and sets fr back to 1, so every random
   * object shows the same frame number.
   */
  public static void animated(int object,int x,int y)throws Exception{
    int counter=0;
    if (mode[(getnum(objname[(object)-1]))-1].compareTo("random")==0){
      counter=getnum(objname[(object)-1]);
      if (fr>4){
        last=(RNG.nextInt()&Integer.MAX_VALUE)%frm[(counter)-1]+1;
        fr=1;
      }
      G.drawImage(anim[(counter)*10+last-1],x+5,y-7,20);
    }}
  /**
   * Computes att * min / 100, scales it by 1 - inarm and by (max - lvl) / max, then drops the
   * fraction. For att 50, min 40, inarm 0.25, max 10 and lvl 2: 20, then 15, then 15 * 8 / 10 =
   * 12.
   */
  public static int damage(int att,int min,int max,int lvl,Real inarm)throws Exception{
    Real damg=new Real(att*min);
    damg.div(100);
    Real armk=new Real(1);
    armk.sub(inarm);
    damg.mul(armk);
    damg.mul(new Real(max-lvl));
    damg.div(max);
    damg.trunc();
    return damg.toInteger();
  }
  public static void preload()throws Exception{}
  /**
   * Sets the target tint r, g, b and darkness l for the current hour. It then fills the screen
   * with the whole parts of cr, cg, cb and draws Lib_beta.getimage() through Lib_alpha.setopaque
   * with the whole part of ll. game_cycle moves the values in use toward the targets by the gap
   * between the old and new targets over 60 per real second, so a change spreads over one game
   * hour: from hour 18 to 19, l moves from 58 toward 96 by 38 / 60 per second.
   */
  public static void lighting()throws Exception{
    Lib_beta.replace();
    // sets the target tint and darkness for the current hour
    do{
      if (hrs==0){
        b=16;l=195;r=0;g=0;
        break;}//end if
      if (hrs==1){
        b=16;l=200;r=0;g=0;
        break;}//end if
      if (hrs==2){
        b=12;l=200;r=0;g=0;
        break;}//end if
      if (hrs==3){
        b=10;l=190;r=0;g=0;
        break;}//end if
      if (hrs==4){
        b=6;l=180;r=0;g=0;
        break;}//end if
      if (hrs==5){
        b=4;l=164;r=0;g=0;
        break;}//end if
      if (hrs==6){
        b=2;l=96;r=0;g=0;
        break;}//end if
      if (hrs==7){
        b=0;l=58;r=0;g=0;
        break;}//end if
      if (hrs==8){
        b=4;l=32;r=0;g=4;
        break;}//end if
      if (hrs==9){
        b=4;l=12;r=0;g=4;
        break;}//end if
      if (hrs==10){
        b=0;l=4;r=2;g=2;
        break;}//end if
      if (hrs==11){
        b=0;l=4;r=5;g=5;
        break;}//end if
      if (hrs==12){
        b=0;l=4;r=8;g=8;
        break;}//end if
      if (hrs==13){
        b=0;l=4;r=5;g=5;
        break;}//end if
      if (hrs==14){
        b=0;l=4;r=2;g=2;
        break;}//end if
      if (hrs==15){
        b=0;l=4;r=2;g=1;
        break;}//end if
      if (hrs==16){
        b=0;l=12;r=2;g=0;
        break;}//end if
      if (hrs==17){
        b=0;l=32;r=1;g=1;
        break;}//end if
      if (hrs==18){
        b=0;l=58;r=8;g=2;
        break;}//end if
      if (hrs==19){
        b=0;l=96;r=24;g=4;
        break;}//end if
      if (hrs==20){
        b=0;l=148;r=36;g=16;
        break;}//end if
      if (hrs==21){
        b=0;l=180;r=12;g=1;
        break;}//end if
      if (hrs==22){
        b=4;l=185;r=0;g=0;
        break;}//end if
      if (hrs==23){
        b=8;l=190;r=0;g=0;
        break;}//end if
    }while(-1==0);
    Real red=new Real(cr);
    red.trunc();
    Real green=new Real(cg);
    green.trunc();
    Real blueR=new Real(cb);
    blueR.trunc();
    G.setColor(red.toInteger(),green.toInteger(),blueR.toInteger());
    G.fillRect(0,0,sw,sh);
    Lib_beta.replace();
    Real alpha=new Real(ll);
    alpha.trunc();
    G.drawImage(Lib_alpha.setopaque(Lib_beta.getimage(),alpha.toInteger()),0,0,20);
  }
  /**
   * Shows the radiation icon in the lower right, just above bpanel, once rdct exceeds 5, tinted by
   * the dose. Below 50, red is rdct * 5.1 after trunc while green stays 255, so rdct 20 gives red
   * 102. Above 98.5, green is 0.
   */
  public static void drawrad()throws Exception{
    Image load=Image.createImage(1,1);
    if (rdct.greaterThan(new Real(5))){
      int red=255,gre=255,blu=0;
      if (rdct.lessThan(new Real("50.000000"))){
        Real scaled=new Real(rdct);
        scaled.mul(new Real("5.100000"));
        scaled.trunc();
        red=scaled.toInteger();
      }//end if
      if (rdct.greaterThan(new Real("51.500000"))){
        Real scaled=new Real(rdct);
        scaled.mul(new Real("5.100000"));
        scaled.trunc();
        gre=255-scaled.toInteger();
      }//end if
      if (rdct.greaterThan(new Real("98.500000"))){
        gre=0;
      }
      load=Lib_alpha.replacecolor(icon[1-1],0xff000000,Lib_alpha.translatecolor(176,red,gre,blu));
      G.drawImage(load,sw-load.getWidth(),sh-load.getHeight()-bpanel.getHeight(),20);
    }
  }
  /**
   * Resets the hero and loads what a new game needs, in an order the loaders depend on. load_list
   * fills objlist before mapload looks names up with getnum, and loadweapons fills wname and
   * clsize before placewpns spawns weapons. The hero starts at 800, 1500, facing 4, at hour 18,
   * holding category 2, slot 1.
   */
  public static void new_game()throws Exception{
    health=new Real(100);
    armour=new Real(100);
    rdct=new Real(0);
    rrad=new Real(0);
    hrs=18;
    scn=0;
    drawpbar("Загрузка HUD",0);
    gbar=func.from("hud",1,14,0,95,42);
    bpanel=func.from("hud",1,16,89,71,12);
    armb=func.from("hud",0,61,42,50,5);
    lifb=func.from("hud",0,61,47,50,5);
    radar=func.from("hud",1,14,42,47,12);
    icon[1-1]=func.from("hud",2,16,66,21,22);
    hx=800;
    hy=1500;
    // The camera point is the screen centre: 120, 160 for a 240 by 320 screen.
    Real half=new Real(sw/2);
    half.trunc();
    camx=half.toInteger();
    half=new Real(sh/2);
    half.trunc();
    camy=half.toInteger();
    txp=14;
    typ=47;
    dir=4;
    fn=1;
    t_c=2;
    t_t=1;
    load_list();
    loadweapons();
    ksp=new Real(3);
    ktime=1;
    dmove=0;
    // tw and th are set to 64 before mapload so that tx and ty can be computed; mapload then
    // overwrites them from the file.
    th=64;
    tw=64;
    // tx and ty count the tiles drawn, three more than fit. A 240 by 320 screen gives 240 / 64 = 3
    // plus 3, that is 6 columns, and 320 / 64 = 5 plus 3, that is 8 rows, the full size of scr.
    Real tiles=new Real(sw/tw);
    tiles.trunc();
    tx=tiles.toInteger()+3;
    tiles=new Real(sh/th);
    tiles.trunc();
    ty=tiles.toInteger()+3;
    mapname=new String("derevnya");
    mapload();placewpns();
  }
  /**
   * Runs the PDA screen until key[1] is pressed. Keys 1 and 3 switch among five tabs with wrap.
   * The map tab shows a scrollable map with the hero marked at one ninetieth scale, and the fourth
   * tab prints health and armour.
   */
  public static void kpk()throws Exception {
    String tab[]=new String[5];
    IC[0]=0;
    do{
      tab[(IC[0])]=new String();
      IC[0]++;
    }while(!(IC[0]>=5));
    int selected=1;
    Image load=Image.createImage(1,1);
    tab[1-1]="Карта";
    tab[2-1]="Контакты";
    tab[3-1]="Задания";
    tab[4-1]="Статистика";
    tab[5-1]="Энциклопедия";
    Image load1=Image.createImage("/map.jpg");
    int offset1=-100;int offset2=-720;
    int tmp1;
    do{
      // Tab switching uses the latched key tmp1, so each press moves one tab; scrolling uses the
      // held key tmp2.
      tmp1=KC;KC=0;int tmp2=KP;
      func.txtcol(0xff,0x80,0xff,0);
      G.drawImage(Image.createImage("/pda.png"),0,0,20);
      if (selected==1){
        G.setClip(27,21,187,259);
        G.drawImage(load1,offset1,offset2,20);
        G.setColor(0,0xff,0xff);
        // The hero marker sits at hx / 90, hy / 90 in the map image, plus a fixed origin of 185,
        // 879 and the scroll offsets.
        G.fillRect(185+offset1+hx/90,879+offset2+hy/90,1,1);
        G.setColor(0,0x80,0x80);
        G.drawArc(185+offset1+hx/90,877+offset2+hy/90,4,4,0,360);
        // The clip is reset to a fixed 240 by 320, not to sw by sh.
        G.setClip(0,0,240,320);}//end if
      if (selected==4){
        G.setColor(0,0xff,0);
        G.drawString("Your health: "+health.toString(),32,48,20);
        G.drawString("Your armor: "+armour.toString(),32,60,20);}//end if
      Lib_font32.drawstring("<[1]",28,20);
      Lib_font32.drawstring("[3]>",sw-Lib_font32.textwidth("[3]>")-26,20);
      Lib_font32.drawstring(tab[selected-1],(sw-Lib_font32.textwidth(tab[selected-1]))/2+2,20);
      G.drawImage(Image.createImage("/pda_scr.png"),27,21,20);
      T.repaint();T.serviceRepaints();Thread.sleep(10);
      if (tmp1==Canvas.KEY_NUM1)selected--;
      if (tmp1==Canvas.KEY_NUM3)selected++;
      if (selected==1){
        if (tmp2==Canvas.KEY_NUM2)offset2++;
        if (tmp2==Canvas.KEY_NUM8)offset2--;
        if (tmp2==Canvas.KEY_NUM4)offset1++;
        if (tmp2==Canvas.KEY_NUM6)offset1--;
        // The limits keep the 512 by 1024 map over the 187 by 259 window at 27, 21: offset1 runs
        // from 214 - 512 = -298 to 27, and offset2 from 280 - 1024 = -744 to 21.
        if (offset1>27)offset1=27;
        if (offset1<214-512)offset1=214-512;
        if (offset2>21)offset2=21;
        if (offset2<280-1024)offset2=280-1024;}
      if (selected<1)selected=5;
      if (selected>5)selected=1;
    }while(!(tmp1==key[2-1]));
    // pda is cleared so that game_cycle does not call kpk again on its next frame.
    pda=0;
  }

    // главный игровой цикл: загрузка спрайтов, затем ввод, логика и отрисовка кадра, пока не нажата key[0]
    public static void game_cycle() throws Exception {
        // The sprite arrays start as 1 by 1 placeholders and are replaced below. Every loop in
        // this method counts with the static fields i and j, so no method called inside those
        // loops may change them.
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
        int[] lateObjects = new int[10];
        int crowTick = 0;
        new Real();
        new Real();
        // Each selection from 9 down to 0 gets P.b(). The loop leaves the static a at -1, so the
        // next sound call's ++a selects 0.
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
        // -1 marks every map object as having no anomaly animation running.
        for (i = 1; i <= 100; i++) {
            anm[i - 1] = -1;
        }
        for (i = 0; i <= 7; i++) {
            for (j = 0; j <= 3; j++) {
                // Walk frames are cut from a grid of 29 by 39 cells with one row per facing value,
                // so walkFrames is indexed directly by dir (1, 3, 4 or 6).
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
            // Tiles are numbered from 1 in row-major order over the sheet: with lw 512 and tw 64,
            // tile 9 starts at x 0, y 64. img has 65 entries, so the sheet holds at most 64 tiles.
            img[i] = S.ii(img[0], tw * (i - 1) % lw, tw * (i - 1) / lw * th, tw, th);
        }
        G.setColor(0, 0, 0);
        G.fillRect(0, 0, 240, 100);
        for (i = 1; i <= 300; i++) {
            // -1 marks every bullet slot as free.
            blife[i - 1] = new Real(-1);
        }
        // The game starts with a full magazine for the held weapon, and with rgm taken from its
        // modes as in take.
        bullts = clsize[(t_c - 1) * 10 + t_t - 1];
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
            jspeed = (int) System.currentTimeMillis();
            // изредка через экран пролетает ворона
            if ((RNG.nextInt() & 0x7FFFFFFF) % 1000 == 345 & cn == 0) {
                // Roughly one frame in a thousand starts a crow, and only while none is flying. ca
                // picks the side: 0 enters above and flies down, 3 enters below and flies up, 1
                // enters right and flies left, 2 enters left and flies right. Positions are world
                // coordinates, so the camera offset is added.
                cn = 1;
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
            // fr is the shared timer that animated uses to change random frames.
            fr++;
            // движение пуль
            if (nbul > 0) {
                for (i = 1; i <= nbul; i++) {
                    // The trace tail is set before the move: for gauss half a step behind, for
                    // others nine tenths of a step ahead. After the full step the drawn line spans
                    // 1.5 steps or the last tenth of one; with a 12-pixel step, 18 or 1.2 pixels.
                    if (blife[i - 1].greaterThan(new Real(-1))) {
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
                        // Distance grows by the held weapon's bspeed / 50 and is checked against
                        // the held weapon's range just below. bspeed 600 adds 12 per frame, so
                        // with range 300 the bullet passes it on its 26th frame.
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
                        // The next bullet has moved down to i, so i is taken again.
                        i--;
                    }
                }
            }
            // A finished reload (0) is refilled before the negative count is stepped, so a count
            // of -45 takes 45 frames to reach 0 and is refilled on the frame after.
            if (bullts == 0) {
                bullts = clsize[(t_c - 1) * 10 + t_t - 1];
            }
            // отрицательное число патронов - идёт перезарядка
            if (bullts < 1) {
                bullts++;
            }
            cl = KC;
            KC = 0;
            if (bullts == 0) {
                frt = 0;
            }
            // With frt at 0 the held key is read every frame. During a burst kl keeps the fire
            // key, so the burst completes even if the key is let go. After the last shot (frt ==
            // rgm) the held key is sampled, and any change ends the burst and clears kl and ks.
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
                    // A cell is copied only when its 1-based row and column lie in 1 to 64. Cells
                    // outside the map keep the values they held before.
                    if ((typ + j - 2 > 0 & txp + i - 1 > 0) && (typ + j - 2 < 65 & txp + i - 1 < 65)) {
                        scr[j - 1][i - 1] = map[typ + j - 2 - 1][txp + i - 1 - 1];
                    }
                }
            }
            // 0: подобрать, заменить или выбросить оружие
            if (cl == 48 & health.greaterThan(new Real(0))) {
                // Category 1 counts as empty hands. Holding a real weapon, key 0 swaps it with the
                // item under the hero, or drops it when there is none. With empty hands, key 0
                // picks the item up.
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
                // The new mode is the digit after the current one in the modes text, with wrap:
                // for "013", 1 becomes 3 and 3 becomes 0.
                rgm = S.parseInt(String.valueOf((char) S.gc(mode,
                        (mode.indexOf("" + rgm) + 1) % modes[(t_c - 1) * 10 + t_t - 1].length())));
            }
            // 5 fires as Fire does, also where the device gives it no game action.
            if ((ks != 0 | kl == 53) & health.greaterThan(new Real(0))) {
                // For each movement action the hero moves ksp pixels only if collide finds no
                // block at the point shifted that way, but the facing changes either way.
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
                // The limits keep hx within 0 to (mx - 1) * tw, which is 0 to 4032 on a 64-tile
                // map, and hy likewise.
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
                    // Firing the last round starts the reload at once: bullts becomes minus the
                    // reload length, the decrement adds one more frame, and the shot still goes
                    // out.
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
                // ^ binds tighter than |, so this holds for any one of the four movement actions.
                if (ks == 2 ^ ks == 5 | ks == 6 ^ ks == 1) {
                    fn++;
                }
                // fn wraps at 40 / ksp; with ksp 3 a full walk cycle is 13 frames.
                Real cycle = new Real(40);
                cycle.div(ksp);
                cycle.trunc();
                if (fn >= cycle.toInteger()) {
                    fn = 0;
                }
            }
            // cmx, cmy is the world point at the screen origin, so a world x is drawn at x - cmx
            // and the hero lands at camx + cdx.
            cmy = hy - (camy + cdy);
            cmx = hx - (camx + cdx);
            // The PDA opens on the frame kl first equals key[1], since ksl still holds the
            // previous frame's kl; kpk runs later in this frame.
            if (kl == key[1] & ksl != key[1]) {
                pda = 1;
            }
            ksl = kl;
            // y and x are taken against the previous typ and txp, the ones scr was filled from
            // this frame. typ and txp then catch up with hy and hx for the next frame.
            y = hy - typ * 64;
            typ = hy / 64;
            x = hx - txp * 64;
            txp = hx / 64;
            for (j = 1; j <= ty; j++) {
                for (i = 1; i <= tx; i++) {
                    G.drawImage(img[scr[j - 1][i - 1]], (i - 3) * tw - x + camx, (j - 4) * th - y + camy, 20);
                }
            }
            // After drawing, x and y are the offsets within the current tile, the values
            // saveprogress stores next to txp and typ.
            y = hy % 64;
            x = hx % 64;
            drawitems();
            // объекты уровня 1 рисуются позже, поверх героя
            int lateCount = 0;
            // Each object draws its shadow unless its type's oxs is 256, then draws itself. When
            // level returns 1 it is put in lateObjects instead and drawn after the hero.
            // lateObjects has ten entries, so at most ten objects can be at level 1 at once.
            for (i = 1; i <= omax; i++) {
                boolean deferred = false;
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
                    // The hit costs 32 health once. anm then runs 1 to 15 and goes back to -1, so
                    // a hero still standing in the anomaly is hit again only after the animation
                    // ends.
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
                // With ksp 3 the bounds are 3, 6, 10 and 13: fn 0 to 2 shows frame 0, 3 to 5 frame
                // 1, 6 to 9 frame 2 and 10 to 12 frame 3.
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
                // Standing with a weapon, facings 3 and 4 are built from body, weapon and arm
                // pieces. Category 2 gets its own arm offset, and for facing 4 the arm is clipped
                // at camx + 12.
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
                // Standing still resets fn, so walking starts again from frame 0.
                fn = 0;
            }
            // Deferred objects are drawn after the hero, so they cover it.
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
                // The crow frame advances every other game frame, as crowTick alternates between 0
                // and 1. The crow ends once it is 35 pixels past the top or bottom edge, or 40
                // past a side.
                if ((crowTick & 1) != 0) {
                    cf++;
                }
                if (cf >= 4) {
                    cf = 0;
                }
                if (ca == 0 & cy - cmy > sh + 35) {
                    cn = 0;
                }
                if (ca == 3 & cy - cmy < -35) {
                    cn = 0;
                }
                if (ca == 1 & cx - cmx < -40) {
                    cn = 0;
                }
                if (ca == 2 & cx - cmx > sw + 40) {
                    cn = 0;
                }
                G.drawImage(crowFrames[ca][cf], cx - cmx, cy - cmy, 20);
            }
            if (crowTick == 1) {
                crowTick = 0;
            } else {
                crowTick = 1;
            }
            // освещение по времени суток ложится на мир, но не на HUD
            lighting();
            G.setColor(0, 255, 0);
            // радиация в текущей клетке
            rd = rad[hy / 64][hx / 64];
            if (rd > 0) {
                // Positive tile values are lowered by 24. rrad then eases toward rd, rising 0.07
                // or falling 0.1 per frame.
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
            // The dose decays 0.02 per frame and grows by rrad / 10 while below 100. It costs rdct
            // / 200 health per frame, so a dose of 50 takes 0.25 health each frame.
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
            // Memory figures in kilobytes and the hero position relative to the camera point are
            // printed at the right edge.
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
                totake = 0;
                for (i = 1; i <= wklv; i++) {
                    // The test point is (hx, hy + 5) against the item's box, sized from its
                    // dropped image. The last item that matches becomes totake, and its hand image
                    // is shown above the bottom bar.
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
            // Traces are drawn from the tail set earlier to the head, then the next position is
            // tested with bulcld.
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
                        // The removal check on the next frame drops the bullet when the held
                        // weapon's range is below 5000.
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
                // Each value in use moves toward its target by |previous - target| / 60 per step.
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
            // tf makes the hour advance once per wrap of scn. It is cleared once scn reads 1.
            if (scn == 0 & tf == 0) {
                // The old targets are kept in pr, pg, pb and pl before the hour changes. lighting
                // then sets the new hour's targets, and the gap between the two sets gives the
                // step size above.
                pr = r;
                pg = g;
                pb = b;
                pl = l;
                hrs++;
                tf = 1;
            }
            if (scn == 1) {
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
            // Hour and minute are padded to two digits: hrs 7 with scn 5 gives 07:05, and hrs 14
            // with scn 30 gives 14:30.
            if (scn > 9) {
                if (hrs < 10) {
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
            // The name is centred in an 80-pixel area, counting 6 pixels per character.
            Lib_font32.drawstring(wname[(t_c - 1) * 10 + t_t - 1],
                    (80 - wname[(t_c - 1) * 10 + t_t - 1].length() * 6) / 2, sh - 42);
            // The fire mode shows as its burst length, or A for automatic (rgm 0).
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
            // The width is value / 2, so 100 health fills 50 pixels, the width of the bar images
            // cut in new_game.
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
            // kpk runs inside this frame and returns on key[1]; the frame then goes on with the
            // remaining drawing.
            if (pda == 1) {
                kpk();
            }
            // At 0 health the message is drawn every frame. Moving, firing and the weapon keys all
            // require health above 0, and the loop still ends only on key[0].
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
            // FPS is taken from the mean of the fastest and slowest frames: min 40 and max 60 give
            // 2000 / 100 = 20.
            G.drawString("FPS: " + 2000 / (spd_max + spd_min), 1, 96, 20);
            T.repaint();
            T.serviceRepaints();
        } while (kl != key[0]);
    }

	/**
	 * Lets the user rebind the ten keys. 2 and 8 move the highlight with wrap, 5 starts capture,
	 * and the next non-zero key code is stored in key for that row. The screen closes on key[0].
	 * kl is cleared after a capture, so binding key[0] does not close the screen at once. New
	 * codes stay in key only; nothing is written out.
	 */
	public static void options() throws Exception {
		Image option = Image.createImage(1, 1), optButton00 = Image.createImage(1, 1), optButton01 = Image.createImage(1, 1), optButton02 = Image.createImage(1, 1), opt = Image.createImage(1, 1);
		int y = 0;
		int gray = 0;
		String str = new String();
		option = Image.createImage("/options.jpg");
		optButton00 = func.from("button", 1, 0, 50, 113, 25);  
		optButton01 = func.from("button", 1, 0, 25, 113, 25);
		optButton02 = func.from("button", 1, 0, 0, 113, 25); 

		opt = Image.createImage("/input-box.png");
		int first = 1;		
		int optItem = first;

		boolean isKeyActions_changing = false;
		do {
			G.drawImage(option, 0, 0, 0|20);
			func.txtcol(255, 255, 220, 0);
			Lib_font32.drawstring("Настройка управления", 24, 6);

			func.txtcol(255, 220, 220, 140);

			//draw Action keys
			for (int i = 1; i <= 10; i++) {
				// Невыбранная кнопка
				if (optItem != i) {
					G.drawImage(optButton02, 24, 2 + i * 28, 0|20);

				}
				// Выбранная кнопка: своя картинка, пока ждём новую клавишу
				else  { 

					if(isKeyActions_changing == true) 	
						G.drawImage(optButton00, 24, 2 + i * 28, 0|20);
					else
						G.drawImage(optButton01, 24, 2 + i * 28, 0|20);
				}


				if((optItem == i)&&(isKeyActions_changing == true)) {
					Lib_font32.drawstring(nam[i-1], 30,  7 + i * 28);
				}else{
					Lib_font32.drawstring(nam[i-1], 29,  6 + i * 28);		
				}
				// Each row shows the stored key code as a plain number in its input box.
				G.drawImage(opt, 150, 2 + i * 28, 0 | 20);
				gray = key[i-1];
				Lib_font32.drawstring( gray+"", 150+8, 6 + i * 28);
			}

			/* Blit graphics buffer */
			T.repaint(); T.serviceRepaints();

			/* Sleep 5 ms */
			Thread.sleep(5);
			kl = KC; KC = 0;

			// While not capturing, 5 starts capture and is used up. While capturing, any key, 5
			// included, becomes the new binding.
			if ((kl == 53) & !isKeyActions_changing) {
				isKeyActions_changing = true;
				kl = 0;
			}
			else if (kl != 0){
				if (!isKeyActions_changing) {
					if (kl == 56) optItem++;
					if (kl == 50) optItem--;
				} else {
					key[optItem-1] = kl;
					isKeyActions_changing = false;
					kl = 0;
				}
			}
			if (optItem > 10) optItem = 1;
			if (optItem <1)   optItem = 10;

		// выход по клавише из первой ячейки
		} while (kl != key[1-1]);

	}

/////////////////Main Menu///////////////////
	public static void gmenu() throws Exception {
		// np is the highlighted item 1 to 7 and is kept across calls; 5 or Fire acts on it. Items
		// 2 to 5 run their screen and stay in the menu. Items 6 and 7 set menu to 3 or 4 for R.
		// Item 1 sets new_ to -1 and menu to -1, so R starts or resumes the game. The loop returns
		// once menu is no longer 1.
		String gmen[] = new String[8];
		IC[0] = 0;
		do {
			gmen[IC[0]] = new String();
			IC[0]++;
		} while (IC[0] <= 7);


		gmen[1-1]= "Новая игра";
		gmen[2-1] = "Загрузить";
		gmen[3-1] = "Сохранить";
		gmen[4-1] = "Профиль";
		gmen[5-1] = "Опции";
		gmen[6-1] = "Разработчики";
		gmen[7-1] = "Выход";

		do {
			int keyLast = KC; KC = 0;
			int keyState = joy(keyLast);


			if ( (keyLast == 53) | (keyState == Canvas.FIRE) ) {
				// Each action sets np to 0, which the next test turns into 1, so the highlight
				// goes back to the first item.
				if (np == 2) {
					menu = 1;
					loadprogress();
					np = 0;
				}
				else if (np == 3) {
					menu = 1;
					saveprogress();
					np = 0;
				}
				else if (np == 4) {
					menu = 1;
					String ts = getprofile();
					profile = new String(ts);
					np = 0;
				}
				else if (np == 5) {
					menu = 1;
					options();
					np = 0;
				}
				else if (np == 6) {
					menu = 3;
					np = 0;
				}
				else if (np == 7) {
					menu = 4;
					np = 0;
				}
				else if ((menu == 1) && (np == 1)) {
					new_ = -1;
					menu = -1;
					np = 0;
				}
			}
			if (np == 0) {
				np = 1;
			}

			// Up from 1 gives 0, which becomes 7; down from 7 gives 8, which becomes 1.
			if ((keyLast == 50) | (keyState == Canvas.UP)) {
				np--;
			}
			if ((keyLast == 56) | (keyState == Canvas.DOWN)) {
				np++;
			}
			if (np == 8) {
				np = 1;
			}
			if (np == 0) {
				np = 7;
			}
			G.drawImage(splash ,0 ,0,0 | 20);
			G.setColor(255, 255,0);

			G.drawString(profile,  sw - G.getFont().stringWidth(profile), 0, 0|20);
			// With a game that can be resumed, items 1 and 7 take their in-game labels; otherwise
			// the defaults come back.
			if (continue_ == -1) {
				gmen[1-1] = new String("Вернуться");
				gmen[7-1] = new String("Завершить игру");
			} else {
				gmen[1-1] = new String("Новая игра");
				gmen[7-1] = new String("Выход");
			}
			for (int k = 1; k <= 7; k++) {
				if (k == np) {
					// Item 3 is drawn dimmed while continue_ is 0.
					if ((continue_ == 0) & (k == 3)) {
						G.setColor(0, 120+12, 0);
					}else{
						G.setColor(0, 255, 0);
					}
				}else{
					if ((continue_ == 0) & (k == 3)) {
						G.setColor(120, 120, 120);
					}else{
						G.setColor(240, 240, 240);
					}
				}
				// Items are stacked up from sh minus seven font heights, one row every font height
				// minus 2 pixels.
				G.drawString(gmen[k-1], 5 , sh-G.getFont().getHeight()*(7) + (k * (G.getFont().getHeight()-2) ) -5, 0|20);
			}
			T.repaint(); T.serviceRepaints();
			Thread.sleep(1);

		// меню крутится, пока menu == 1
		} while (menu == 1);
	}

	/**
	 * Plays credits.mid and scrolls autors.txt over a background until 5 or Fire. Lines are read
	 * up to and including "The End =)", which must appear within 60 lines, the size of temp. y
	 * drops one pixel every 50 ms and starts again at five sixths of vh once all the text has
	 * passed.
	 */
	public static void credits() throws Exception {
		int y = 0;
		Image credits = Image.createImage(1, 1);
		String temp[] = new String[60];
		IC[0] = 0; 
		do {           
			temp[IC[0]] = new String(); 
			IC[0]++;                      
		} while( IC[0]<=60-1 );      		
		int i = 0;
		// Selection 0 gets P.b(), and fmus is set so that music, which skips while fmus is "play",
		// starts the credits track.
		Lib_player.select(0);
		P.b();
		fmus = new String("stoped");  
		music("credits.mid");
		font("mbo");
		ksl = ks;
		int st = (int)System.currentTimeMillis();
		y = vh - vh*15/48;


		String SS = new StringBuffer().append("/menu/razraby").append(320).toString();
		credits = Image.createImage( new StringBuffer().append(SS).append(".jpg").toString() );
		Lib_resloader.openres("autors.txt");
		i = 0;                                          
		do {                                                  // text in
			i++;
			temp[i-1] = func.tounicode(Lib_resloader.readline());
		} while( temp[i-1].compareTo("The End =)") != 0 );  
		int L2=G.getFont().getHeight()*(i);
		int L1 = i;
		Lib_resloader.closeres();
		do {
			kl = KC; KC = 0;
			ks = joy(kl);


			// A clock reading below st, as after the int value wraps, also counts as a step.
			if ((int)System.currentTimeMillis() - st > 50 | (int)System.currentTimeMillis() < st) {
				y--; st = (int)System.currentTimeMillis();
			}


			G.drawImage(credits,0,0,0 | 20);

			// L2 is the line count times the font height, while lines are drawn 12 pixels apart.
			if (L2 + y < 0) y = vh*5/6;
			// The text shows only between vh / 6 and three quarters of vh: for vh 320, from 53 to
			// 239.
			G.setClip(0,  vh/6, vw, vh*14/24);
			int h = 10 + 2;
			for (int ii =1; ii <= L1; ii++) {
				G.drawString(      temp[ii-1],                       (sw - G.getFont().stringWidth(temp[ii-1]))/2 , y + ii*h, 0|20);
			}
			G.setClip(0, 0, sw, sh);


			if ( (kl == 53) | (ks == Canvas.FIRE) ) {
				menu = 1;
				kl = 0;
			}

			/* Blit graphics buffer */
			T.repaint(); T.serviceRepaints();

			/* Sleep 1 ms */
			Thread.sleep(1);
			ksl = ks;

		} while (menu != 1);
		// Playback stops and fmus changes again, so R's next music call can start the menu track.
		Lib_player.select(0);
		P.b();
		fmus = new String("stoped");  

	}


    /**
     * Runs the whole application. The array sizes set here are the limits the rest of the code
     * keeps: 300 bullets, 100 weapons, 500 ground items, 64 object types, 100 map objects, 1000
     * mask rectangles and 64 by 64 tiles. It then reads key bindings, loads fonts and loading
     * graphics, asks for a profile and loops over the menu states, returning only through the exit
     * branch.
     */
    public static void R() throws Exception {// Изначальные установки
        RNG = new Random();
        IC = new int[25];
        KC = 0;
        KP = 0;
        // nam and key take the ten key names and codes from config.txt below.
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
        // scr is 8 by 8, which bounds the tx and ty that new_game computes.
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
        // One entry more than the other per-type arrays, so that mofs[k] exists even for the last
        // type.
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
        // Each line is a name, a quote, a code and a quote: Up"50" gives nam Up and key 50.
        for (i = 1; i <= 10; i++) {
            str = new String(Lib_resloader.readline());
            nam[i - 1] = func.tounicode(str.substring(0, str.indexOf(String.valueOf('"'))));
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
        G.setClip(0, 0, sw, sh);
        // prg, the full length of the progress bar, is the width less 6.
        prg = sw - 6;

        // The eight per-click values that game_cycle adds to the Geiger interval.
        ggr[1 - 1] = 104;
        ggr[2 - 1] = 104;
        ggr[3 - 1] = 117;
        ggr[4 - 1] = 121;
        ggr[5 - 1] = 174;
        ggr[6 - 1] = 123;
        ggr[7 - 1] = 304;
        ggr[8 - 1] = 299;

        // prd starts at 1 so that game_cycle's first ggr[prd - 1] is in range.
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
        ramka = Lib_alpha.replacecolor(ramka, Lib_alpha.translatecolor(255, 0, 0, 255), 0);
        Lib_beta.createimage(0, 0);

        // str1 is replaced last, because the five slices before it are cut from the full sheet it
        // still holds.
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
        // The highlight starts on the first item, and a profile is chosen before the menu loop
        // begins.
        np = 1;
        profile = new String(getprofile());

        Lib_beta.createimage(sw, sh);
        while (true) {

            // new_ -1, set by gmenu, runs a game. When continue_ is 0 it is a new one. Otherwise
            // ten progress frames are drawn from an empty bar and the kept state resumes.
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
                // Leaving game_cycle alive keeps the game resumable. At 0 health continue_ goes
                // back to 0, so the next start calls new_game.
                if (health.greaterThan(new Real(0))) {
                    continue_ = -1;
                } else {
                    continue_ = 0;
                }

                G.setColor(255, 255, 255);
            }

            // Called on every pass; music starts a track only when fmus is not "play".
            music("menu.mid");
            kl = KC;
            KC = 0;
            ks = joy(kl);
            font("rbm");

            if (menu == 1) {
                gmenu();
            }

            // menu 2 shows the karta image until 5 or Fire.
            if (menu == 2) {
                ksl = ks;
                do {
                    kl = KC;
                    KC = 0;
                    ks = joy(kl);

                    G.drawImage(karta, 0, 0, Graphics.LEFT | Graphics.TOP);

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
                    // With a game that can be resumed, 1 or Left ends it (continue_ and new_ back
                    // to 0, so the next start is a new game), and 3 or Right goes back. With none,
                    // 1 or Left sets exit.
                    if (continue_ == -1) {
                        /* Завершение текущей игры */
                        do {
                            kl = KC;
                            KC = 0;
                            ks = joy(kl);
                            if (kl == GameCanvas.KEY_NUM3 | ks == GameCanvas.RIGHT) {
                                menu = 1;// Главное меню
                                kl = 0;
                                np = 0;
                            }
                            if (kl == GameCanvas.KEY_NUM1 | ks == GameCanvas.LEFT) {
                                np = 0;
                                continue_ = 0;
                                new_ = 0;
                                menu = 1;// Главное меню
                                loading = 0;
                            }
                            str = new String("Завершить игру?");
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
                // exit is checked once per pass, after the menu screens. It clears the screen,
                // calls FW.fw.destroyApp(true) and returns from R, which ends run.
                G.setColor(0, 50, 0);
                G.fillRect(0, 0, I.getWidth(), I.getHeight());
                T.repaint();
                T.serviceRepaints();
                Thread.sleep(10);
                FW.fw.destroyApp(true);
                return;
            }
        }
    }
}
