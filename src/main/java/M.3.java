import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable
{
	public static int cmx; //Смещение камеры по X
	public static int cmy; //Смещение камеры по Y
	public static int hx; //Позиция игрока по X
	public static int hy; //Позиция игрока по Y

	public static Graphics G;
	public static String txt; //Текущая прочитанная строка
	public static String s;
	public static String mapname; //Имя загруженной карты

	public static Image[] obj; //Картинки объектов
	public static String[] objlist; //Имена объектов
	public static int[] oxs;
	public static int[] oys;
	public static int[] oxm;
	public static int[] oym;
	public static Image[] shadow; //Массив для прорисовки теней
	public static int list; //Количество загруженных объектов
	public static int[] mofs; //Смещение
	public static int[] msw; //Ширина маски
	public static int[] msh; //Высота маски
	public static int[] cv; //Значение клетки маски
	public static int[] xn;
	public static int[] yn;
	public static int[] xk;
	public static int[] yk;

	public static int t_c; //Категория оружия в руках
	public static int t_t; //Номер оружия в категории
	public static int bullts; //Текущее количество патронов в руках
	public static String[] wname; //Название оружия
	public static int[] price; //Стоимость
	public static Real[] massa; //Масса
	public static String[] kalibr; //Калибр патрона
	public static int[] range; //Дальность стрельбы
	public static int[] rate; //Скорострельность
	public static int[] quality;
	public static int[] bspeed; //Скорость полёта пули
	public static int[] clsize; //Вместимость оружия
	public static int[] wxn; //Картинка оружия (в руках): начало по X
	public static int[] wxk; //Картинка оружия (в руках): конец по X
	public static int[] wyn; //Картинка оружия (в руках): начало по Y
	public static int[] wyk; //Картинка оружия (в руках): конец по Y
	public static int[] accuracy; //Точность
	public static String[] addons; //Аддоны
	public static String[] snd; //Имена звуков оружия
	public static String[] modes; //Режимы стрельбы
	public static int rgm; //Текущий режим стрельбы
	public static Image[] wimg; //Картинки оружия (в руках)
	public static int[] ix; //Где лежит предмет (x)
	public static int[] iy; //Где лежит предмет (y)
	public static int wklv; //Количество предметов на земле
	public static Image[] drp; //Картинки выкинутых предметов
	public static Image[] drp2; //Картинки выкинутых предметов
	public static int[] bullets; //Кол-во патронов в оружии

	public static String[] item; //Названия предметов на земле

	static public void placewpns() throws Exception
	{
		// Clears the ground list first, so a second call does not add the set twice.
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

	static public void spawn(int ind, int x, int y) throws Exception
	{
		// Appends to the 1-based ground list, so item, ix, iy and bullets need room for wklv
		// entries. ind is a 1-based flat index, e.g. 53 is category 6, weapon 3. A spawned weapon
		// gets a full clip.
		wklv = wklv + 1;
		{
			String str_temp = wname[ind - 1];
			item[wklv - 1] = str_temp;
		}
		ix[wklv - 1] = x - 10;
		iy[wklv - 1] = y;
		{
			int ___temp = clsize[ind - 1];
			bullets[wklv - 1] = ___temp;
		}
	}

	static public void drop(int ind, int x, int y, int bll) throws Exception
	{
		wklv = wklv + 1;
		{
			String str_temp = wname[ind - 1];
			item[wklv - 1] = str_temp;
		}
		ix[wklv - 1] = x - 10;
		iy[wklv - 1] = y;
		if (bll < 1)
		{
			{
				// With no rounds left, this stores a negative value from the mass of the weapon in
				// hands (t_c, t_t, not ind). For example, mass 3.5 times 13 is 45.5, truncated to
				// 45 and stored as -45.
				Real real_temp = new Real(massa[(t_c - 1) * 10 + t_t - 1]);
				real_temp.mul(new Real(13));
				real_temp.trunc();
				int ___temp = -1 * real_temp.toInteger();
				bullets[wklv - 1] = ___temp;
			}
		}
		else
		{
			bullets[wklv - 1] = bll;
		}
		// After a drop the hands fall back to category 1, weapon 1, with no rounds.
		t_c = 1;
		t_t = 1;
		bullts = 0;
	}

	static public void take(int i) throws Exception
	{
		int i2 = 0;
		i2 = getind(item[i - 1]);
		// i2 / 10 is integer division before the Real is built, so trunc does not change it.
		Real real_temp = new Real(new Real(i2 / 10));
		real_temp.trunc();
		t_c = real_temp.toInteger() + 1;
		// i2 is 1-based, so i2 = 23 gives t_c 3 and t_t 3, and i2 = 30 gives t_c 4 and t_t 0.
		// Either way (t_c - 1) * 10 + t_t - 1 equals i2 - 1.
		t_t = i2 - (t_c - 1) * 10;
		bullts = bullets[i - 1];
		// Shifts later entries down one slot over position i, keeping the ground list packed in
		// 1..wklv.
		for (int i1 = i; i1 <= wklv - 1; i1++)
		{
			{
				String str_temp = item[i1 + 1 - 1];
				item[i1 - 1] = str_temp;
			}
			{
				int ___temp = ix[i1 + 1 - 1];
				ix[i1 - 1] = ___temp;
			}
			{
				int ___temp = iy[i1 + 1 - 1];
				iy[i1 - 1] = ___temp;
			}
			{
				int ___temp = bullets[i1 + 1 - 1];
				bullets[i1 - 1] = ___temp;
			}
		}
		wklv = wklv - 1;
		// Mode 1 is chosen when the modes string has no '0' character, otherwise mode 0.
		if (modes[(t_c - 1) * 10 + t_t - 1].indexOf(String.valueOf('0')) == -1)
		{
			rgm = 1;
		}
		else
		{
			rgm = 0;
		}
	}

	static public int getind(String str) throws Exception
	{
		int tx = 0;
		int ty = 0;
		int tt = 0;
		int ret = 0;
		// There is no break, so with duplicate names the last match wins. The result is 0 when
		// nothing matches, and wname must hold at least 100 entries.
		for (int ggg = 1; ggg <= 100; ggg++)
		{
			if ((wname[ggg - 1].compareTo(str) == 0) != false)
			{
				ret = ggg;
			}
		}
		return ret;
	}

	static public void replace(int i) throws Exception
	{
		int i2 = 0;
		int bll = 0;
		// getind and bll must be read before item[i - 1] and bullets[i - 1] are overwritten with
		// the weapon in hands below.
		i2 = getind(item[i - 1]);
		bll = bullets[i - 1];
		{
			String str_temp = wname[(t_c - 1) * 10 + t_t - 1];
			item[i - 1] = str_temp;
		}
		ix[i - 1] = hx - 10;
		iy[i - 1] = hy;
		if (bullts < 1)
		{
			{
				Real real_temp = new Real(massa[(t_c - 1) * 10 + t_t - 1]);
				real_temp.mul(new Real(13));
				real_temp.trunc();
				int ___temp = -1 * real_temp.toInteger();
				bullets[i - 1] = ___temp;
			}
		}
		else
		{
			{
				int ___temp = bullts;
				bullets[i - 1] = ___temp;
			}
		}
		// The hands take the ground item's rounds, then t_c and t_t are recomputed from it the
		// same way as in take.
		bullts = bll;
		Real real_temp = new Real(new Real(i2 / 10));
		real_temp.trunc();
		t_c = real_temp.toInteger() + 1;
		t_t = i2 - (t_c - 1) * 10;
		if (modes[(t_c - 1) * 10 + t_t - 1].indexOf(String.valueOf('0')) == -1)
		{
			rgm = 1;
		}
		else
		{
			rgm = 0;
		}
	}

	static public void loadweapons() throws Exception
	{
		InputStream fff = null;
		InputStream ff = null;
		InputStream fw = null;
		String string1 = "";
		String string2 = "";
		String string3 = "";
		String lname = "";
		int n = 0;
		int a = 0;

		// Only slots 2 to 6 are filled. drawitems picks drp[i2 / 10 + 1], so these serve i2 from
		// 10 to 59.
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

		fw = S.r("/weapon.txt");
		lname = S.nl(fw);
		n = 0;
		// weapon.txt holds "number name" lines split at the first space and ends with "#". Each
		// category file lists weapon names and also ends with "#".
		while ((lname.compareTo(String.valueOf('#')) == 0) != true)
		{
			a = S.parseInt(lname.substring(0, lname.indexOf(String.valueOf(' '))));
			string1 = lname.substring(lname.indexOf(String.valueOf(' ')) + 1, lname.length());
			string2 = new String(string1);
			string3 = "/weapon/" + string2;
			ff = S.r(string3 + ".txt");
			lname = S.nl(ff);
			n = 0;
			while ((lname.compareTo(String.valueOf('#')) == 0) != true)
			{
				// The slot is (a - 1) * 10 + n - 1, so an eleventh weapon would land in the next
				// category's first slot.
				n = n + 1;
				string3 = "/weapon/" + string2 + '/' + lname;
				fff = S.r(string3 + ".txt");
				drawpbar("Хабар: " + lname,0);
				// Each value follows a label line that is read and dropped. n is not advanced
				// here, so any further record before "#" overwrites the same slot.
				do
				{
					lname = S.nl(fff);
					string1 = new String(lname);
					{
						String str_temp = func.tounicode(S.nl(fff));
						wname[(a - 1) * 10 + n - 1] = str_temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						int ___temp = S.parseInt(S.nl(fff));
						price[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						Real real_temp = new Real(S.nl(fff), 10);
						massa[(a - 1) * 10 + n - 1] = real_temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						String str_temp = S.nl(fff);
						kalibr[(a - 1) * 10 + n - 1] = str_temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						int ___temp = S.parseInt(S.nl(fff));
						range[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						int ___temp = S.parseInt(S.nl(fff));
						rate[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						// The division comes first, so 700 becomes 233, then 466.
						int ___temp = S.parseInt(S.nl(fff)) / 3 * 2;
						bspeed[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						int ___temp = S.parseInt(S.nl(fff));
						clsize[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						int ___temp = S.parseInt(S.nl(fff));
						quality[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						String str_temp = S.nl(fff);
						addons[(a - 1) * 10 + n - 1] = str_temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						String str_temp = S.nl(fff);
						modes[(a - 1) * 10 + n - 1] = str_temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						int ___temp = S.parseInt(S.nl(fff));
						accuracy[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						int ___temp = S.parseInt(S.nl(fff));
						wxn[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						int ___temp = S.parseInt(S.nl(fff));
						wyn[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						int ___temp = S.parseInt(S.nl(fff));
						wxk[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						int ___temp = S.parseInt(S.nl(fff));
						wyk[(a - 1) * 10 + n - 1] = ___temp;
					}
					string1 = S.nl(fff);
					string1 = new String(string1);
					{
						String str_temp = S.nl(fff);
						snd[(a - 1) * 10 + n - 1] = str_temp;
					}
					lname = S.nl(fff);
					lname = new String(lname);

					{
						// Width and height are passed as end minus start, e.g. wxn 10 and wxk 40
						// give 30.
						Image __temp = func.from("xabar", 1, wxn[(a - 1) * 10 + n - 1], wyn[(a -
						1) * 10 + n - 1], wxk[(a - 1) * 10 + n - 1] - wxn[(a - 1) * 10 + n - 1],
						wyk[(a - 1) * 10 + n - 1] - wyn[(a - 1) * 10 + n - 1]);
						wimg[(a - 1) * 10 + n - 1] = __temp;
					}
				}
				while(!((lname.compareTo(String.valueOf('#')) == 0) != false));
				S.r(fff);
				lname = S.nl(ff);
			}
			S.r(ff);
			lname = S.nl(fw);
		}
		S.r(fw);
	}

	static public void drawitems() throws Exception
	{
		{
			int aa1 = 0;
			aa1 = wklv;
			if (aa1 > 0)
			{
				for (int ggg = 1; ggg <= wklv; ggg++)
				{
					{
						Graphics gg = G;
						Real real_temp = new Real(new Real(getind(item[ggg - 1]) / 10));
						real_temp.trunc();
						Image jj = drp[real_temp.toInteger() + 1 - 0];
						gg.drawImage(jj, ix[ggg - 1]- cmx, iy[ggg - 1]- cmy, Graphics.TOP | Graphics.LEFT);
					}
				}
			}
		}
	}
	
	static public void drawtrace(Real x1, Real y1, Real x2, Real y2, Real ddist, String weap) throws Exception
	{
		// Only gauss needs more than 30 of ddist to draw. Other calibres draw at any positive
		// ddist. An unlisted calibre keeps G's previous colour.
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
			{
				Graphics gg = G;
				Real real_temp = new Real(x1);
				real_temp.trunc();
				int lineX1 = real_temp.toInteger()- cmx;
				real_temp = new Real(y1);
				real_temp.trunc();
				int lineY1 = real_temp.toInteger()- cmy;
				real_temp = new Real(x2);
				real_temp.trunc();
				int lineX2 = real_temp.toInteger()- cmx;
				real_temp = new Real(y2);
				real_temp.trunc();
				int lineY2 = real_temp.toInteger()- cmy;
				gg.drawLine(lineX1, lineY1, lineX2, lineY2);
			}
		}
	}
	
	static public int readi(String data) throws Exception
	{
		String p1 = "";
		// Skips the name plus '=' and the opening quote, so sx="12" gives 12. The first occurrence
		// counts, so "x" would match inside "sx".
		p1 = new String(txt.substring(txt.indexOf(data) + data.length()+2, txt.length()));
		return S.parseInt(p1.substring(0, p1.indexOf(String.valueOf('"'))));
	}

	static public String reads(String data) throws Exception
	{
		String p1 = "";
		p1 = new String();
		p1 = new String(txt.substring(txt.indexOf(data) + data.length() + 2, txt.length()));
		p1 = p1.substring(0, p1.indexOf(String.valueOf('"')));
		p1 = new String(p1);
		return p1;
	}

	static public void skip(int i) throws Exception
	{
		for (int ggg = 1; ggg <= i; ggg++)
		{
			String str_temp = Lib_resloader.readline();
			txt = new String(str_temp);
		}
	}
	static public void refind(String data) throws Exception
	{
		// Reopens the map so the search starts from the top. find instead continues from the
		// current line.
		Lib_resloader.closeres();
		Lib_resloader.openres(mapname+".tmx");
		{
			do
			{
				String str_temp = Lib_resloader.readline();
				txt = new String(str_temp);
			}
			while(!(((txt.indexOf(data) != -1) != false) | ((txt.compareTo("</map>") == 0) != false)));
		}
		// If the map ends with no match, txt becomes a quoted zero.
		if (txt.compareTo("</map>") == 0 != false)
		{
			txt = new String("\"0\"");
		}
	}

	static public void find(String data) throws Exception
	{
		{
			do
			{
				String str_temp = Lib_resloader.readline();
				txt = new String(str_temp);
			}
			while(!(((txt.indexOf(data) != -1) != false) | ((txt.compareTo("</map>") == 0) != false)));
		}
		if (txt.compareTo("</map>") == 0 != false)
		{
			txt = new String("\"0\"");
		}
	}

	static public int rb(int i) throws Exception
	{
		int i2 = 0;
		{
			boolean selected = false;
			selected = i >= 0;
			if (selected != true)
			{
				{
					// Maps a signed byte to 0..255, e.g. -1 becomes 255.
					i2 = i + 256;
				}
			}
			else
			{
				{
					i2 = i;
				}
			}
		}
		return i2;
	}

	static public void load_list() throws Exception
	{
		int count = 0;
		int n = 0;
		int int11 = 0;
		InputStream fff = null;
		String lname = "";

		Lib_resloader.openres("index.txt");
		count = 0;
		list = 0;
		n = 0;
		// The first line is read before the loop, so index.txt needs at least one object line
		// before "end".
		lname = Lib_resloader.readline();
		txt = new String(lname);
		do
		{
			count = count + 1;
			{
				String str_temp = reads("name");
				objlist[count - 1] = str_temp;
			}
			{
				int ___temp = readi("sx");
				oxs[count - 1] = ___temp;
			}
			// sx of 256 marks an object with no sy and no shadow.
			if (oxs[count - 1] != 256)
			{
				{
					int ___temp = readi("sy");
					oys[count - 1] = ___temp;
				}
			}
			{
				int ___temp = readi("mx");
				oxm[count - 1] = ___temp;
			}
			{
				int ___temp = readi("my");
				oym[count - 1] = ___temp;
			}
			{
				Image __temp = Image.createImage("/world/" + objlist[count - 1] + ".png");
				obj[count - 1] = __temp;
			}
			{
				// The colour of pixel (0, 0) is handed to replacecolor to be replaced with 0.
				Image __temp = Lib_alpha.replacecolor(obj[count - 1], Lib_alpha.getcolor(obj[count - 1],0,0), 0);
				obj[count - 1] = __temp;
			}
			if (oxs[count - 1] != 256)
			{
				{
					Image __temp = Image.createImage("/world/" + objlist[count - 1] + "_shadow.png");
					shadow[count - 1] = __temp;
				}
				{
					Image __temp = Lib_alpha.replacecolor(shadow[count - 1], Lib_alpha.getcolor(shadow[count - 1],0,0), 0);
					shadow[count - 1] = __temp;
				}
			}
			// The mask file holds three bytes (count, width, height), then five bytes per
			// rectangle.
			fff = S.r("/world/mask/" + objlist[count - 1] + ".mask");
			{
				int ___temp = rb(S.rb(fff));
				// mofs is indexed by count, not count - 1. mofs[c] ends as the running rectangle
				// total after object c, and mofs[c - 1] is where object c's rectangles begin.
				// mofs[0] is never written here, and the array needs list + 1 slots.
				mofs[count - 0] = ___temp;
			}
			{
				int ___temp = rb(S.rb(fff));
				msw[count - 1] = ___temp;
			}
			{
				int ___temp = rb(S.rb(fff));
				msh[count - 1] = ___temp;
			}
			//Число прямоугольников 0 означает 256
			if (mofs[count - 0] < 1)
			{
				{
					mofs[count - 0] = 256 + mofs[count - 0];
				}
			}
			int11 = n;
			// This loop reads rectangles while n is below mofs[count] + int11. For example, with
			// 12 already loaded and a count of 3 it reads n = 13, 14, 15. Being a do-while, it
			// always reads at least one.
			do
			{
				n = n + 1;
				{
					int ___temp = rb(S.rb(fff));
					cv[n - 1] = ___temp;
				}
				{
					int ___temp = rb(S.rb(fff));
					xn[n - 1] = ___temp;
				}
				{
					int ___temp = rb(S.rb(fff));
					yn[n - 1] = ___temp;
				}
				{
					int ___temp = rb(S.rb(fff));
					xk[n - 1] = ___temp;
				}
				{
					int ___temp = rb(S.rb(fff));
					yk[n - 1] = ___temp;
				}
			}
			while(!((n < mofs[count - 0] + int11) == false));
			mofs[count - 0] = n;
			S.r(fff);
			drawpbar("Объекты: " + objlist[count - 1],0);
			lname = Lib_resloader.readline();
			txt = new String(lname);
		}
		while(!((txt.compareTo("end") == 0) != false));
		list = count;
		Lib_resloader.closeres();
	}
}
