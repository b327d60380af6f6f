import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable {

	public static M T;
	public static Graphics G;
	public static int KC;
	public static int[] IC;
	public static int b;
	public static int continue_;
	public static String fmus;
	public static int[] key;
	public static int ks;
	public static int kl;
	public static int ksl;
	public static String[] nam;
	public static int menu;
	public static int np;
	public static int new_;
	public static String profile;
	public static String s;
	public static int sh;
	public static Image splash;
	public static int sw;
	public static int vw;
	public static int vh;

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
					// 0|20 is Graphics.TOP|Graphics.LEFT; row i sits at y = 2 + i*28, so row 1 is
					// at 30 and row 10 at 282.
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
					// The label of a row being rebound is shifted one pixel right and down.
					Lib_font32.drawstring(nam[i-1], 30,  7 + i * 28);
				}else{
					Lib_font32.drawstring(nam[i-1], 29,  6 + i * 28);		
				}
				G.drawImage(opt, 150, 2 + i * 28, 0 | 20);
				gray = key[i-1];
				Lib_font32.drawstring( gray+"", 150+8, 6 + i * 28);
			}

			/* Blit graphics buffer */
			T.repaint(); T.serviceRepaints();

			/* Sleep 5 ms */
			Thread.sleep(5);
			kl = KC; KC = 0;

			// Key code 53 (Canvas.KEY_NUM5) arms rebinding of the selected row; the next nonzero
			// key code is stored in key[optItem-1] as-is.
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
			// Selection wraps within rows 1..10 in both directions.
			if (optItem > 10) optItem = 1;
			if (optItem <1)   optItem = 10;

		// выход по клавише из первой ячейки
		} while (kl != key[1-1]);

	}

/////////////////Main Menu///////////////////
	public static void gmenu() throws Exception {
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
			// np 0 means nothing is selected; it is set to 1 before UP/DOWN move it, and it wraps
			// within 1..7.
			if (np == 0) {
				np = 1;
			}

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
			if (continue_ == -1) {
				gmen[1-1] = new String("Вернуться");
				gmen[8-1] = new String("Завершить игру");
			} else {
				gmen[1-1] = new String("Новая игра");
				gmen[8-1] = new String("Выход");
			}
			for (int k = 1; k <= 7; k++) {
				if (k == np) {
					// Item 4 is drawn dimmed while continue_ is 0.
					if ((continue_ == 0) & (k == 4)) {
						G.setColor(0, 120+12, 0);
					}else{
						G.setColor(0, 255, 0);
					}
				}else{
					if ((continue_ == 0) & (k == 4)) {
						G.setColor(120, 120, 120);
					}else{
						G.setColor(240, 240, 240);
					}
				}
				// Item k is drawn at sh - 7*fh + k*(fh-2) - 5, where fh is the font height.
				G.drawString(gmen[k-1], 5 , sh-G.getFont().getHeight()*(7) + (k * (G.getFont().getHeight()-2) ) -5, 0|20);
			}
			T.repaint(); T.serviceRepaints();
			Thread.sleep(1);

		// меню крутится, пока menu == 1
		} while (menu == 1);
	}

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
		Lib_player.select(0);
		P.b();
		fmus = new String("stoped");  
		music("credits.mid");
		font("mbo");
		ksl = ks;
		int st = (int)System.currentTimeMillis();
		// For vh = 320 the text starts at y = 320 - 100 = 220.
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


			// Millis are truncated to int, so a reading below st also restarts the step; the text
			// scrolls up one pixel per step longer than 50 ms.
			if ((int)System.currentTimeMillis() - st > 50 | (int)System.currentTimeMillis() < st) {
				y--; st = (int)System.currentTimeMillis();
			}


			G.drawImage(credits,0,0,0 | 20);

			if (L2 + y < 0) y = vh*5/6;
			G.setClip(0,  vh/6, vw, vh*14/24);
			int h = 10 + 2;
			for (int ii =1; ii <= L1; ii++) {
				G.drawString(      temp[ii-1],                       (sw - G.getFont().stringWidth(temp[ii-1]))/2 , y + ii*h, 0|20);
			}
			// The clip is reset so the next frame's background fills the whole screen.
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
		Lib_player.select(0);
		P.b();
		fmus = new String("stoped");  

	}

}
