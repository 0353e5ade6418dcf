/**
 * Moves a cloud horizontally by speed times direction, wrapping between x -10 and 180.
 */
class Cloud{

		   //雲隻座標
		   int n_x=0;
		   int n_y=0;   
		   int move=0;
		   int n_i=0;
		   int n_s=0;

	public Cloud()  {
	}
	 public void work()
	   {		
		n_x+=n_s*move;
		
		if(n_x<-10)
			n_x=180;		
		else			
		if(n_x>180)
			n_x=-10;		
		return;
	    
	}
	
	
}
