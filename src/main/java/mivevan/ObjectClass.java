/*
 * Represents one board piece. It stores its grid cell, its pixel position and its state flags, and
 * it draws itself from the game's tile sheet: the sheet column is TYPE and the row is picked by
 * state. While Blast is set it draws an effect animation instead. reset places the piece centred
 * in its cell. resetBlast instead turns it into a projectile, with a speed and an angle, that
 * trajectory moves on each call. The game object is taken from the canvas at construction, so it
 * must already exist then.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

public class ObjectClass {

	int P_T_M_RATIO = 1;
	
	int frame;	
	int W;
	int H;	
	int WC;
	int HC;
	int indexX,indexY;
	int TYPE;
	
	int counter;
	int H1;
	float GRAVITY;
	
	float timeElapsed;	
	float launch_x, launch_y;
	int THETA;
	float vX, vY;
	float X,Y;
	float X1,Y1;
	float pX,pY;

	BaseCanvas m_pBase;
	GameClass game;
	
	boolean showPower;
	boolean Blast;
	boolean connectedH;
	boolean connectedV;
	boolean blastV;
	boolean blastH;
	public ObjectClass(BaseCanvas base){
		m_pBase = base;
		game = m_pBase.m_pGameClass;
	}
	public void reset(int type,int X1,int Y1){
		indexX = X1;
		indexY = Y1;
		TYPE = type;
		// Converts the cell indices to pixel coordinates.
		X1 *=game.TW;
		Y1 *=game.TH;
		showPower = false;
		connectedH = false;
		connectedV = false;
		Blast = false;
		blastH = false;
		blastV = false;
		
		counter = 0;
		
		
		if(game.tileImage !=null) {
			// The tile sheet is cut into a 16-by-5 grid and the effect strip into 6 frames.
			W = game.tileImage.getWidth()/16;
			H = game.tileImage.getHeight()/5;
		}
		if(game.candy_eff !=null) {
			WC = game.candy_eff.getWidth()/6;
			HC = game.candy_eff.getHeight();
		}
		
		// Centres the sprite in the cell. For example, with TW 40, sprite width 32 and column 2:
		// 80+20-16 = 84.
		X = X1+game.TW/2-W/2;
		Y = Y1+game.TH/2-H/2;
		frame = 0;
	}
	//Velocity Theta
	public void resetBlast(int type,int X1,int Y1,float bX,int bY,int direct){
		
		TYPE = type;		
		X1 *=game.TW;
		Y1 *=game.TH;		
		GRAVITY = 1.8f;
		
		switch(TYPE){			
			default:
				if(game.tileImage!=null){
					W = game.tileImage.getWidth()/16;
					H = game.tileImage.getHeight()/5;}
		
				if(game.candy_eff!=null) {
					WC = game.candy_eff.getWidth()/6;
					HC = game.candy_eff.getHeight();
					}
		
				X = X1+game.TW/2-W/2;
				Y = Y1+game.TH/2-H/2;
				// These later assignments take effect last, so gravity ends at 0 and the start
				// point is the cell's top-left corner.
				GRAVITY = 0 ;
				X = X1;
				Y = Y1;
				
				launch_x = X1;
				launch_y = Y1;
				timeElapsed = 0;
				THETA = bY;
				
				// bY is an angle in degrees and bX is the speed. For example, 10 at 90° gives vX≈0
				// and vY=10.
				double rad = THETA*Math.PI/180;
				vX = (float) (bX * Math.cos(rad));
				vY = (float) (bX * Math.sin(rad));
				
				showPower =true;
		}
	}
	
	
	void trajectory() 
	{
		
		// Keeps the previous position before stepping.
		pX = X;
		pY = Y;
		timeElapsed =timeElapsed+1.1f;
		// Time grows by 1.1 per call. The vY term is subtracted, so a positive vY moves the piece
		// up the screen. For example, at t=1.1 with vY=10 and no gravity, Y = launch_y - 11.
		Y = launch_y- (vY* timeElapsed*P_T_M_RATIO)    + ((GRAVITY* timeElapsed* P_T_M_RATIO * timeElapsed* P_T_M_RATIO));
		X = launch_x+ (vX * timeElapsed * P_T_M_RATIO);
	}
	
	
	public void clearBlast(){
		Blast = false;
		frame = 0;
		// A type of -1 marks the piece as empty.
		TYPE =-1;
	}
	public void paint(Graphics g)
	{
		try{
		
		if(connectedV){
			// Connected overlays use sheet rows 2 (vertical, shifted by posY) and 1 (horizontal,
			// shifted by posX).
			m_pBase.cropImage(g,game.tileImage,W,H,(int)X+game.gameX,(int)Y+game.gameY+game.posY,(TYPE*W),(2*(H)));
		}
		
		if(connectedH){
			m_pBase.cropImage(g,game.tileImage,W,H,(int)X+game.gameX+game.posX,(int)Y+game.gameY,(TYPE*W),(H));
		}
		
		if(Blast) {
			// The effect advances one frame per paint and drops the connection overlays.
			frame++;
			connectedH = false;
			connectedV = false;
			m_pBase.cropImage(g,game.candy_eff,WC,HC,(int)X+game.gameX-game.Effect,(int)Y+game.gameY-game.Effect,(frame*WC),0);
		}
		else {
			
			m_pBase.cropImage(g,game.tileImage,W,H,(int)X+game.gameX,(int)Y+game.gameY,((TYPE*W)),0);
		}
		
		if(blastH)
		{
			// Row 3 marks a horizontal blast and row 4 a vertical one.
			m_pBase.cropImage(g,game.tileImage,W,H,(int)X+game.gameX,(int)Y+game.gameY,((TYPE*W)),(3*H));
		}
		else if(blastV)
		{
			m_pBase.cropImage(g,game.tileImage,W,H,(int)X+game.gameX,(int)Y+game.gameY,((TYPE*W)),(4*H));
		}
		}catch(Exception e){}
	}
	public void update(){
		// Counts update calls since the last reset.
		counter++;
	}
}
