/*
 * Runs the game loop and the screen flow. update, called once per frame by the renderer, measures
 * the time step. During play it moves balls in small substeps, drops items, ages effects and fills
 * the meters, then clears the stage or takes a life. A ball's position maps to a grid cell; a hit
 * breaks that brick, reflects the ball on each axis whose cell changed, and may release an item.
 * Catching an item twins every live ball. The brick, racket, ball and item init methods must run
 * before the state becomes PLAY.
 */
package com.melrario.ManyBricksBreaker;

import android.view.View;

public class ScreenController {
	MainActivity activity;
	GameScreen.State state;
	int brickCount;
	int bricksLeft;

	ScreenController(MainActivity activity) {
		this.activity = activity;
	}

	void setState(GameScreen.State s) {
		state = s;
		// Zeroing frameTime makes the first play frame a zero step, so time spent on the menu or
		// paused does not jump the balls.
		if(s==GameScreen.State.PLAY)Globals.frameTime = 0;
	}

	void prepare() {
		PlayArea a = Globals.model.playArea;
		Backdrop b = Globals.backdrop;
		b.left = a.lowerBounds.center;
		b.right = a.upperBounds.center;
		b.wall = a.lowerBounds.size;
		b.top = Globals.layoutTop;
		b.bottom = Globals.layoutBottom;
	}

	void initStage() {
		GameModel m = Globals.model;
		// Clamps the stage to the range 0 through the smaller of the unlocked max and the last
		// stage; for example, stage 5 with max 2 becomes 2, and -1 becomes 0.
		int n = Math.max(0, Math.min(m.stage(), Math.min(m.stageMax(), m.stageCount()-1)));
		m.setStages(n, m.stageMax());
		int[][] kinds = m.stageKinds(n);
		// Fills both the working grid used by initBricks and the preview grid; a preview cell is
		// live for any nonzero kind.
		for(int i=0;i<50;i++){
			for(int j=0;j<45;j++){
				Globals.brickKinds[i][j] = kinds[i][j];
				Globals.previewBrickKinds[i][j] = kinds[i][j];
				Globals.previewBricks[i][j].state = kinds[i][j]!=0?1:0;
				Globals.previewBricks[i][j].kind = kinds[i][j];
			}
		}
	}

	void initButtons() {
		Panel[] p = {Globals.firstPanel, Globals.secondPanel, Globals.thirdPanel, Globals.fourthPanel};
		int[] colors = {4, 6, 10, 4};
		for(int i=0;i<4;i++){
			// Panels sit 5.5 apart around 0, at x -8.25, -2.75, 2.75 and 8.25, three units above
			// the grid top.
			p[i].x = i*5.5-8.25;
			p[i].y = Globals.layoutTop+3;
			p[i].w = 5;
			p[i].h = 4;
			p[i].left = p[i].right = colors[i];
		}
	}

	void initLabels() {
		Meter[] m = {Globals.firstMeter, Globals.secondMeter};
		for(int i=0;i<2;i++){
			m[i].w = 22;
			m[i].h = 1;
			// The meters stack at layoutTop+4 and layoutTop+2, 22 units wide.
			m[i].y = Globals.layoutTop+4-i*2;
		}
	}

	void initBricks() {
		brickCount = 0;
		for(int i=0;i<50;i++){
			for(int j=0;j<45;j++){
				Brick.init(j, i, Globals.brickKinds[i][j]);
				// state is 0 or 1 here, so the sum counts the non-empty cells.
				brickCount += Globals.bricks[i][j].state;
			}
		}
		bricksLeft = brickCount;
	}

	void initRacket() {
		Globals.racket.x = 0;
		Globals.racket.y = Globals.layoutLower;
	}

	void initBalls() {
		for(int i=0;i<700;i++)Globals.balls[i].state = 0;
		// Five balls fan out 0.3 radians apart around straight up, from π/2-0.6 to π/2+0.6; a
		// single ball goes straight up.
		int n = Globals.model.moreBalls()?5:1;
		for(int k=0;k<n;k++){
			Ball b = Globals.balls[k];
			double a = Math.PI/2+(k-(n-1)/2.)*0.3;
			b.x = Globals.racket.x;
			b.y = Globals.racket.y+0.5;
			b.vx = Globals.model.ballSpeed*Math.cos(a);
			b.vy = Globals.model.ballSpeed*Math.sin(a);
			b.state = 1;
		}
	}

	void initItems() {
		for(int i=0;i<20;i++)Globals.fallingItems[i].state = 0;
		Effect.resetAll();
	}

	void update() {
		long now = System.currentTimeMillis();
		// A zero frameTime gives a zero step; otherwise the step is capped at 0.05 s, so a long
		// stall moves things by at most 50 ms.
		double dt = Globals.frameTime==0?0:Math.min(0.05, (now-Globals.frameTime)/1000.);
		Globals.frameTime = now;
		Globals.frameCount++;
		// Timing is tracked on every screen, but nothing moves outside PLAY.
		if(state!=GameScreen.State.PLAY)return;
		for(int i=0;i<700;i++){
			Ball b = Globals.balls[i];
			// Substeps keep each move at or under 0.25 units, so a ball cannot skip a 0.5 brick
			// cell; for example, speed 13 over 0.05 s travels 0.65, which gives 3 substeps.
			int n = (int)Math.ceil(Math.hypot(b.vx, b.vy)*dt/0.25);
			for(int s=0;s<n&&b.state==1;s++)moveBall(b, dt/n);
		}
		for(int i=0;i<20;i++){
			if(Globals.fallingItems[i].state==1)moveItem(Globals.fallingItems[i], dt);
		}
		int live = 0;
		for(int i=0;i<700;i++)live += Globals.balls[i].state;
		for(int i=0;i<10;i++){
			Globals.effects[i].update(dt);
			Globals.subEffects[i].update(dt);
		}
		Globals.firstMeter.value = bricksLeft;
		Globals.firstMeter.max = brickCount;
		Globals.secondMeter.value = live;
		Globals.secondMeter.max = 700;
		// A clear takes priority, so breaking the last brick as the last ball is lost still counts
		// as a clear.
		if(bricksLeft==0)clearStage();
		else if(live==0)loseLife();
	}

	int row(double y) {
		// Row 0 covers y from layoutTop-1.25 to layoutTop-0.75, centered on the first brick row at
		// layoutTop-1; column 0 likewise covers x from -11.25 to -10.75, centered on -11.
		return (int)Math.floor((Globals.layoutTop-0.75-y)/0.5);
	}

	int column(double x) {
		return (int)Math.floor((x+11.25)/0.5);
	}

	void moveBall(Ball b, double dt) {
		PlayArea a = Globals.model.playArea;
		Racket r = Globals.racket;
		double px = b.x, py = b.y;
		b.x += b.vx*dt;
		b.y += b.vy*dt;
		// The velocity sign checks flip a ball only while it moves outward, so a ball slightly
		// past a wall does not flip back and forth.
		if(b.x<a.innerLeft()&&b.vx<0 || b.x>a.innerRight()&&b.vx>0)b.vx = -b.vx;
		if(b.y>Globals.layoutTop&&b.vy>0)b.vy = -b.vy;
		// Bounces only when the ball crosses the racket line downward in this substep and lies
		// within half the width.
		if(b.vy<0&&py>=r.y&&b.y<r.y&&Math.abs(b.x-r.x)<=r.width/2){
			// The angle depends on where the ball hits and the speed is kept: the center sends it
			// straight up and the edges send it 60 degrees off vertical. For example, a hit
			// halfway right of center gives π/3, heading up and right.
			double v = Math.hypot(b.vx, b.vy), angle = Math.PI/2-(b.x-r.x)/(r.width/2)*Math.PI/3;
			b.vx = v*Math.cos(angle);
			b.vy = v*Math.sin(angle);
		}
		// Falling below layoutBottom kills the ball, and the brick check below then returns early.
		if(b.y<Globals.layoutBottom)b.state = 0;
		int i = row(b.y), j = column(b.x);
		if(b.state==0||i<0||i>=50||j<0||j>=45||Globals.bricks[i][j].state==0)return;
		Brick k = Globals.bricks[i][j];
		k.state = 0;
		bricksLeft--;
		// Each axis whose cell index changed on entry is reflected, so a diagonal entry flips
		// both. The ball then returns to its previous position, outside the brick.
		if(column(px)!=j)b.vx = -b.vx;
		if(row(py)!=i)b.vy = -b.vy;
		b.x = px;
		b.y = py;
		Effect.start(Globals.effects, k.x, k.y);
		Globals.assets.beep();
		// Only kind 9 bricks release an item, into the first free slot of 20; if every slot is
		// busy, none falls.
		for(int f=0;f<20&&k.kind==9;f++){
			if(Globals.fallingItems[f].state==0){
				Globals.fallingItems[f].x = k.x;
				Globals.fallingItems[f].y = k.y;
				Globals.fallingItems[f].state = 1;
				break;
			}
		}
	}

	void moveItem(FallingItem f, double dt) {
		Racket r = Globals.racket;
		// Items fall 8 units per second and do nothing more until they reach the racket line.
		f.y -= 8*dt;
		if(f.y>r.y)return;
		// Reaching the racket line ends the item either way; it is caught only within half the
		// racket width.
		f.state = 0;
		if(Math.abs(f.x-r.x)>r.width/2)return;
		Effect.start(Globals.subEffects, f.x, f.y);
		// Each live ball gets a horizontally mirrored twin in the first free slot. Twins take
		// state 2 so this loop does not twin them again, and the final pass turns them into 1. For
		// example, 400 live balls make 300 twins, filling all 700 slots.
		for(int i=0;i<700;i++){
			Ball b = Globals.balls[i];
			for(int t=0;t<700&&b.state==1;t++){
				Ball twin = Globals.balls[t];
				if(twin.state==0){
					twin.x = b.x;
					twin.y = b.y;
					twin.vx = -b.vx;
					twin.vy = b.vy;
					twin.state = 2;
					break;
				}
			}
		}
		for(int i=0;i<700;i++)Globals.balls[i].state = Math.min(1, Globals.balls[i].state);
	}

	void clearStage() {
		GameModel m = Globals.model;
		int n = m.stage()+1;
		// Past the last stage, progress stays unchanged; otherwise the next stage becomes current
		// and the unlocked max rises to at least that stage.
		if(n<m.stageCount())m.setStages(n, Math.max(n, m.stageMax()));
		// Progress is saved before the stage reloads and the start screen returns.
		activity.saveStageNums();
		activity.saveCouldPlayStageNums();
		initStage();
		setState(GameScreen.State.START);
	}

	void loseLife() {
		// Losing every ball costs one life. With lives left, a new serve follows at once;
		// otherwise lives reset to 99 and are saved, and the start screen returns.
		Globals.model.lifeNum--;
		if(Globals.model.lifeNum>0){
			initBalls();
			return;
		}
		Globals.model.lifeNum = 99;
		activity.saveLifeNum();
		initStage();
		setState(GameScreen.State.START);
	}

	boolean adFree() {
		// Ad-free lasts one hour (3,600,000 ms) after the reward time.
		return System.currentTimeMillis()-Globals.adFreeRewardReceivedTime<3600000;
	}

	void resume() {
		// Applies the ad-free state to all three banners at once.
		int v = adFree()?View.GONE:View.VISIBLE;
		Globals.adView.setVisibility(v);
		Globals.ad2View.setVisibility(v);
		Globals.ad3View.setVisibility(v);
	}
}
