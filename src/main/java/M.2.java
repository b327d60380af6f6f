import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public class M extends GameCanvas implements Runnable {
    public static Random RNG;
    public static M T;
    public static Graphics G;
    public static int KC;
    public static int a;
    public static Real[] blife;
    public static int dir;
    public static String fmus;
    public static int[] key;
    public static int hx;
    public static int hy;
    public static int j;
    public static int ks;
    public static int kl;
    public static String[] klbr;
    public static int ksl;
    public static int nbul;
    public static int sh;
    public static String[] snd;
    public static Image splash;
    public static int turn_snd;
    public static int sw;
    public static int t_c;
    public static int t_t;
    public static Real[] xbul;
    public static Real[] xbs;
    public static Real[] ybul;
    public static Real[] ybs;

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
            // KC is read and zeroed together so each press is handled by one frame only. pressed
            // keeps its old value on frames with no new code.
            int code = KC;
            KC = 0;
            // flag holds -1 for true and 0 for false. (cond ? 1 : 0) ^ 1 negates cond, so the
            // recurring ((x != y ? 1 : 0) ^ 1) tests x == y. Here flag is -1 when a key code
            // arrived.
            flag = -(((code == 0 ? 1 : 0) ^ 1));
            if (flag != 0) pressed = code;
            // '#' switches the language
            flag = -(((pressed != 35 ? 1 : 0) ^ 1));
            if (flag != 0) {
                // '#' keeps the case when switching language: "ABC" maps to the Cyrillic
                // upper-case mode and "abc" to the lower-case one, and back. The mode string is
                // also the label drawn at the bottom.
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
            // A tap is counted one frame after the press. The first press of a digit only sets
            // lastKey below, and the next frame finds pressed == lastKey. Digit codes start at 48
            // ('0').
            flag = -((pressed > 47 ? 1 : 0) & (lastKey > 47 ? 1 : 0));
            if (flag != 0) {
                flag = -(((lastKey != pressed ? 1 : 0) ^ 1));
                if (flag != 0) ++tapCount;
            }
            // A seventh tap on the same key wraps back to the first of its six characters.
            flag = -(((tapCount <= 6 ? 1 : 0) ^ 1));
            if (flag != 0) {
                tapCount = 1;
            }
            // Another key pressed: commit the pending character
            flag = -((lastKey > 42 ? 1 : 0) & ((pressed != lastKey ? 1 : 0)) & ((tapCount <= 0 ? 1 : 0) ^ 1) & ((pressed != 0 ? 1 : 0)));
            if (flag != 0) {
                // commitIndex - 5 is the table position (key - 48) * 6 + taps - 1, so any value of
                // at most 4 means nothing to commit. Example: two taps on '2' followed by '3'
                // gives 2*6+2+4 = 18, which is position 13, 'b' in the English tables.
                commitIndex = (lastKey - 48) * 6 + tapCount + 4;
                tapCount = 0;
            }
            // Once a tap is counted, pressed is cleared so the same value is not counted again
            // next frame. lastKey follows pressed only while no taps are pending.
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
            flag = -((prevTapCount != tapCount ? 1 : 0));
            if (flag != 0) {
                idleFrames = 0;
            }
            // No tap for a while: commit the pending character
            flag = -(((idleFrames <= 15 ? 1 : 0) ^ 1));
            if (flag != 0) {
                commitIndex = (lastKey - 48) * 6 + tapCount + 4;
                idleFrames = 0;
                tapCount = 0;
            }
            prevTapCount = tapCount;
            ++idleFrames;
            flag = -(((commitIndex <= 4 ? 1 : 0) ^ 1));
            if (flag != 0) {
                // The upper-case table is used for "ABC" and its Cyrillic counterpart. Every other
                // mode uses the lower-case table.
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
                // This is only reached with non-empty text, so the end index is never -1.
                text = text.substring(0, text.length() - 1);
                text = new String(text);
                pressed = 0;
            }
            // The preview is the character the current taps would commit. commitIndex is cleared
            // afterwards so the preview is never committed.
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
            commitIndex = 0;
            // key[0] and 22 also end the loop below, so leaving through them returns an empty
            // string.
            flag = -(((pressed != key[0] ? 1 : 0) ^ 1)) | -(((pressed != 22 ? 1 : 0) ^ 1));
            if (flag != 0) {
                text = new String("");
            }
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
            // serviceRepaints blocks until the pending repaint is painted, so the frame is shown
            // before the sleep.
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
        return new String(text);
    }

    public static String getprofile() throws Exception {
        RecordStore store;
        String chosen = new String();
        String name;
        String title;
        int count;
        int selected;
        int height;
        int flag;
        store = RS.j("Profiles");
        flag = -(((RS.Lja(store) != 1 ? 1 : 0) ^ 1));
        if (flag != 0) {
            // Record 1 holds the profile count, records 2-11 the names
            for (int row = 1; 11 >= row; ++row) {
                RS.L(store, String.valueOf('0'));
            }
            // A count of 10 makes the list below draw rows 2 to count + 1 = 11.
            RS.L(store, "10", 1);
            RS.L(store, "S.T.A.L.K.E.R.", 2);
            RS.L(store, "~Ghost~", 3);
            RS.L(store, ")Nomad(", 4);
            RS.L(store, "Drifter", 5);
            RS.L(store, "Rook", 6);
            RS.L(store, "Ember", 7);
            RS.L(store, "----------", 8);
            RS.L(store, "----------", 9);
            RS.L(store, "----------", 10);
            RS.L(store, "----------", 11);
        }
        selected = 2;
        ksl = ks;
        G.getFont().stringWidth("S.T.A.L.K.E.R. ShoC");
        height = G.getFont().getHeight();
        // count must be above zero, because both wrap formulas below divide by it.
        count = S.parseInt(RS.j(store, 1));
        do {
            int code = KC;
            KC = 0;
            kl = code;
            ks = joy(kl);
            G.drawImage(Image.createImage("/intro.jpg"), 0, 0, 20);
            title = new String("Выбери профиль");
            G.setColor(0, 100, 255);
            G.drawString(title, sw - G.getFont().stringWidth(title), 0, 20);
            G.setColor(200, 200, 0);
            font("moi");
            for (int row = 2; count + 1 >= row; ++row) {
                name = RS.j(store, row);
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
            // The clip shows one 16-pixel frame. turn_snd 1 draws at x 2 (image columns 0-15), and
            // turn_snd 0 draws at x -14 (columns 16-31).
            G.drawImage(Image.createImage("/sound.PNG"), 16 * turn_snd - 14, 2, 20);
            // Restores the full clip so later drawing is not cut to the icon.
            G.setClip(0, 0, sw, sh);
            // Move the selection up or down, wrapping around
            flag = -((kl == 50 ? 1 : 0) | (ks == 1 ? 1 : 0));
            if (flag != 0) {
                // Moves up with wrap. With count 10, row 2 goes to (2 + 7) % 10 + 2 = 11, and row
                // 5 goes to 4.
                selected = (selected + count - 3) % count + 2;
            }
            flag = -((kl == 56 ? 1 : 0) | (ks == 6 ? 1 : 0));
            if (flag != 0) {
                // Moves down with wrap. With count 10, row 11 goes to 10 % 10 + 2 = 2, and row 5
                // goes to 6.
                selected = (selected - 1) % count + 2;
            }
            flag = -((kl == 53 ? 1 : 0) | (ks == 8 ? 1 : 0));
            if (flag != 0) {
                // Picking a row that holds "----------" keeps the loop running, because the exit
                // test rejects that text.
                title = func.tounicode(RS.j(store, selected));
                chosen = new String(title);
            }
            flag = -(((kl != key[0] ? 1 : 0) ^ 1));
            if (flag != 0) {
                RS.L(RS.j(store, selected));
                // "----------" marks a free slot, and the loop never returns it.
                RS.L(store, "----------", selected);
            }
            flag = -(((kl != key[1] ? 1 : 0) ^ 1));
            if (flag != 0) {
                // kl is cleared so this frame cannot pass the exit test. chosen keeps the new
                // name, so the next key of any kind returns it.
                kl = 0;
                title = input("Введите имя:");
                chosen = new String(title);
                // Names are written through func.toansi and drawn through func.tounicode, so the
                // two must stay paired.
                RS.L(store, func.toansi(chosen), selected);
            }
            flag = -(((kl != 42 ? 1 : 0) ^ 1));
            if (flag != 0) {
                // '*' toggles turn_snd between 0 and 1. sound() and music() play only when it is
                // 1.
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
        RS.L(store);
        return result;
    }

    public static void sound(String file) throws Exception {
        int flag = 0;
        String ext;
        flag = -(((turn_snd != 1 ? 1 : 0) ^ 1));
        if (flag != 0) {
            // The extension is everything after the first '.'. "weapon/shot.wav" gives "wav", but
            // "a.b.wav" gives "b.wav", which matches no type. A name with no '.' yields the whole
            // name.
            ext = file.substring(file.indexOf(String.valueOf('.')) + 1, file.length());
            ext = new String(ext);
            // a cycles 1 to 8 and then 0, so every ninth sound uses index 0, the same index
            // music() selects.
            ++a;
            flag = -(((a != 9 ? 1 : 0) ^ 1));
            if (flag != 0) {
                a = 0;
            }
            Lib_player.select(a);
            // P.a gives -1 (true) on success; any other result ends the application
            flag = -(((ext.compareTo("au") != 0 ? 1 : 0) ^ 1));
            // Because of &&, the load runs only for a matching extension. An unknown extension
            // skips every load but still reaches the final P.a() check.
            if (flag != 0 && ~P.a(new StringBuffer().append("/sounds/").append(file).toString(), "audio/basic") != 0) {
                FW.fw.destroyApp(true);
                // join on the current thread does not return unless interrupted, so this thread
                // halts here.
                Thread.currentThread().join();
                Thread.sleep(1000);
            }
            flag = -(((ext.compareTo("mp3") != 0 ? 1 : 0) ^ 1));
            if (flag != 0 && ~P.a(new StringBuffer().append("/sounds/").append(file).toString(), "audio/mpeg") != 0) {
                FW.fw.destroyApp(true);
                Thread.currentThread().join();
                Thread.sleep(1000);
            }
            // Both "mid" and "midi" load as audio/midi.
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
     * Any state stored here other than "play" lets the next music() call start a track again.
     */
    public static void player_event(int event, String state) throws Exception {
        fmus = new String(state);
    }

    /**
     * Starts a track only when turn_snd is 1 and fmus is not "play". fmus must be non-null before
     * the first call.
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
                // Set after a successful start so repeated calls do not restart the track.
                fmus = new String("play");
            }
        }
        return;
    }

    /**
     * Adds one bullet, or five for "12x70", at index nbul - 1 of the parallel arrays. Each array
     * needs room for nbul after every increment.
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
        // t_c and t_t count from 1, with ten entries per t_c. For example, t_c 2 and t_t 3 pick
        // snd[12].
        shotSound = snd[(t_c - 1) * 10 + t_t - 1];
        sound(new StringBuffer().append("weapon/").append(shotSound).toString());
        do {
            ++nbul;
            real = new Real(0);
            blife[nbul - 1] = real;
            // Random deviation in degrees from the aiming direction
            deviation = (RNG.nextInt() & -1 >>> 1) % spread - spread / 2;
            klbr[nbul - 1] = caliber;
            flag = -(((dir != 1 ? 1 : 0) ^ 1));
            if (flag != 0) {
                real = new Real(hx + 4);
                xbul[nbul - 1] = real;
                real = new Real(hy - 22);
                ybul[nbul - 1] = real;
                angle = new Real(90 + deviation);
                // Converts degrees to radians. Real operations change the receiver in place.
                angle.div(180);
                angle.mul(Real.PI);
                // A copy is taken because cos() overwrites it, and angle is still needed for
                // sin().
                trig = new Real(angle);
                trig.cos();
                // speed / -50 is integer division done before Real sees it. speed 120 gives -2, so
                // at 90 degrees the velocity is (0, -2). Any speed under 50 gives 0.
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
                // 180 degrees with a positive factor gives velocity (-v, 0).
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
                // 0 degrees gives (v, 0).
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
                // 270 degrees with a negative factor gives (0, v).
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
}
