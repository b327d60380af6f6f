import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable {
  public static Random RNG;
  public static M T;
  public static Graphics G;
  public static int KC,KP;
  public static int IC[];
  public static Image anim[],armb,bpanel,gbar,icon[],lifb,radar;
  public static String s,mode[],mapname,objname[],objlist[],otype[],txt;
  public static int pda;
  public static int dmove,camx,camy,ktime,th,txp,typ,tw,tx,ty;
  public static int dir,fn,hx,hy,hrs,b,g,last,omax,fr,l,r,t_t;
  public static int i,mx,my,scn,t_c,ow,oh,sh,sw;
  public static int key[],frm[],anm[],map[][],rad[][],ox[],oy[];
  public static Real armour,health,rrad,rdct,cg,cr,cb,ll,ksp;
  public static void loadanim(String type,int amount,int id)throws Exception{
    if (type.compareTo("st")==0){
      // i is a shared static field, and this loop overwrites it.
      i=1;
      while (amount>=i){
        Image objecti=Image.createImage("/world/"+objlist[(id)-1]+i+".png");
        // Each object id owns a block of ten anim slots, so frame i of id goes to id*10+i-1. For
        // example, id 2 with 3 frames fills slots 20 to 22. More than ten frames would spill into
        // the next id's block.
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
  public static void mapload()throws Exception{
    String istr=new String(),typ=new String(),imgname=new String();
    Lib_resloader.openres(mapname+".tmx");
    skip(3);
    mx=readi("width");
    my=readi("height");
    tw=readi("tilewidth");
    th=readi("tileheight");
    skip(9);
    istr=new String(Lib_base64v3.decode_string(txt.substring(3,txt.length())));
    int counter=0;
    do{
      // Each tile takes 4 characters, laid out row by row. With mx 10, counter 23 goes to
      // map[2][3] from characters 92 to 95.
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
        if (otype[(counter)-1].compareTo("anim")==0){
          // This decrement is paired with the increment after loading, so meanwhile counter+1
          // still indexes the current object and the object stays counted.
          counter--;
          skip(2);
          do{
            if (reads("name").compareTo("frames")==0){frm[getnum(objname[(counter+1)-1])-1]=readi("value");}//end if
            if (reads("name").compareTo("load")==0){imgname=new String(reads("value"));}//end if
            if (reads("name").compareTo("mode")==0){mode[getnum(objname[(counter+1)-1])-1]=reads("value");}//end if
            if (reads("name").compareTo("type")==0){typ=new String(reads("value"));}//end if
            skip(1);
          }while(!(txt.compareTo("   </properties>")==0));
          // The "load" property, "st" or "t", picks how loadanim reads the frames.
          loadanim(imgname,frm[(getnum(objname[(counter+1)-1]))-1],(getnum(objname[(counter+1)-1])));
          otype[(counter+1)-1]=typ;
          counter++;
        }//end if
      skip(3);
    }while(!(txt.compareTo(" </objectgroup>")==0));
    // omax is the number of objects read, animated ones included.
    omax=counter;
    skip(3);
    istr=new String(Lib_base64v3.decode_string(txt.substring(3,txt.length())));
    counter=0;
    do{
      // Here row and column come from my, not mx as in the tile layer above.
      rad[(counter/my+1)-1][(counter%my+1)-1]=S.gc(istr,counter*4);
      counter++;
    }while(!(counter==mx*my));
    Lib_resloader.closeres();
  }
  public static void anomaly(int object,int X,int Y)throws Exception{
    int counter=0;
    if (anm[(object)-1]>0){
      counter=getnum(objname[(object)-1]);
      // Frames play forward, then back. With frm 4, anm 1 to 4 shows frames 1 to 4, anm 5 to 7
      // shows frames 3 to 1, and anm 8 or more draws nothing.
      if (anm[(object)-1]<=frm[counter-1]){
        G.drawImage(anim[(counter)*10+anm[(object)-1]-1],X,Y,20);
      }else{if (anm[(object)-1]<(frm[counter-1]*2)){
          G.drawImage(anim[(counter)*10+(frm[counter-1]*2-anm[(object)-1])-1],X,Y,20);}//end if
      }//end if
    }//end if
  }
  public static void animated(int object,int x,int y)throws Exception{
    int counter=0;
    if (mode[(getnum(objname[(object)-1]))-1].compareTo("random")==0){
      counter=getnum(objname[(object)-1]);
      if (fr>4){
        // Masking the sign bit keeps the remainder non-negative, so last is in 1..frm. A new frame
        // is picked only once fr passes 4.
        last=(RNG.nextInt()&Integer.MAX_VALUE)%frm[(counter)-1]+1;
        fr=1;
      }
      G.drawImage(anim[(counter)*10+last-1],x+5,y-7,20);
    }}
  public static int damage(int att,int min,int max,int lvl,Real inarm)throws Exception{
    Real damg=new Real(att*(min/100));
    Real armk=new Real(1);
    // armk is 1 minus the armour fraction, so an inarm of 0.25 keeps 75% of the damage.
    armk.sub(inarm);
    damg.mul(armk);
    damg.mul(new Real(1-lvl/max));
    damg.trunc();
    return damg.toInteger();
  }
  public static void preload()throws Exception{}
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
  public static void drawrad()throws Exception{
    Image load=Image.createImage(1,1);
    if (rdct.greaterThan(new Real(5))){
      int red=255,gre=255,blu=0;
      // Below 50 the red part is rdct*5.1, so 20 gives 102. From 50 to 51.5 the colour stays full
      // yellow.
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
    th=64;
    tw=64;
    // tx is sized from the 64-pixel tiles set just above, before mapload reads the file's tile
    // size. For example, sw 240 gives 3+3=6.
    Real tiles=new Real(sw/tw);
    tiles.trunc();
    tx=tiles.toInteger()+3;
    tiles=new Real(sh/th);
    tiles.trunc();
    ty=tiles.toInteger()+3;
    mapname=new String("derevnya");
    mapload();placewpns();
  }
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
      // KC is cleared after reading, so one press changes the tab once. KP is not cleared, so a
      // held key keeps panning.
      tmp1=KC;KC=0;int tmp2=KP;
      func.txtcol(0xff,0x80,0xff,0);
      G.drawImage(Image.createImage("/pda.png"),0,0,20);
      if (selected==1){
        G.setClip(27,21,187,259);
        G.drawImage(load1,offset1,offset2,20);
        G.setColor(0,0xff,0xff);
        G.fillRect(185+offset1+hx/90,879+offset2+hy/90,1,1);
        G.setColor(0,0x80,0x80);
        G.drawArc(185+offset1+hx/90,877+offset2+hy/90,4,4,0,360);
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
      // Key codes 49 and 51 are the 1 and 3 keys. Further down, 50, 56, 52 and 54 are 2, 8, 4 and
      // 6.
      if (tmp1==49)selected--;
      if (tmp1==51)selected++;
      if (selected==1){
        if (tmp2==50)offset2++;
        if (tmp2==56)offset2--;
        if (tmp2==52)offset1++;
        if (tmp2==54)offset1--;
        if (offset1>27)offset1=27;
        if (offset1<214-512)offset1=214-512;
        // The clamps keep the 512 by 1024 map covering the clip window from x 27 to 214 and y 21
        // to 280, so offset1 stays in -298..27 and offset2 in -744..21.
        if (offset2>21)offset2=21;
        if (offset2<280-1024)offset2=280-1024;}
      if (selected<1)selected=5;
      if (selected>5)selected=1;
    }while(!(tmp1==key[2-1]));
    pda=0;
  }
}
