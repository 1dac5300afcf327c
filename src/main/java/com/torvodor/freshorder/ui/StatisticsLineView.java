/*
 * Draws a line or curve chart of StatisticsInfo values onto a Canvas. initStatisticsLineView has
 * to be called with a nonzero unit before a draw; with unit 0 the view shows nothing but its
 * background. Each onDraw splits the height into unit+1 bands and draws the horizontal grid with y
 * labels, then the x ticks and labels. The x ticks also fill the xlist that getPoints turns into
 * points, together with the value-to-pixel ratio. It then draws the segments or curves, the dot
 * and value label at each point, and finally the frame. realheight and mPoints are set in onDraw
 * and read by the helpers, so the helpers are only valid during a draw.
 */
package com.torvodor.freshorder.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.model.StatisticsInfo;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.StringUtil;

import java.util.ArrayList;

public class StatisticsLineView extends View {
	
	private String xWord;
	private String yWord;
	private int realheight;
	private LineStyle mstyle=LineStyle.Line;
	/**
	 * Replaced on every draw by one point per data entry; the 30-slot array only exists before the
	 * first draw.
	 */
	private Point[] mPoints=new Point[30];
	/**
	 * Value span of one grid band; onDraw forces it to at least 1.
	 */
	private int yaverage;
	/**
	 * Number of grid bands above the baseline.
	 */
	private int unit;
	/**
	 * Left margin in pixels where the first x position and the grid lines start; y labels are
	 * centred at half of it.
	 */
	private int xLiftMargint;
	private int backgroundColor;
	private int backgroundResid;
	private ArrayList<StatisticsInfo> infoPoint;
	public static enum LineStyle{
		Line,
		Curve
	}
	/**
	 * Suffix added to every y-axis label.
	 */
	String yUnit = "";
	public StatisticsLineView(Context ct) {
		super(ct);
	}
	
	public StatisticsLineView(Context ct, AttributeSet attrs) {
		super(ct, attrs);
	}
	
	public StatisticsLineView(Context ct, AttributeSet attrs, int defStyle) {
		super(ct, attrs, defStyle);
	}

	/**
	 * Only stores the data and does not redraw, so new data appears at the next draw.
	 */
	public void initStatisticsLineView(ArrayList<StatisticsInfo> infoPoint,int yaverage,int unit,String xWord,String yWord,int xLiftMargint,LineStyle linestyle){
		this.infoPoint=infoPoint;
		this.yaverage=yaverage;
		this.unit=unit;
		this.xWord=xWord;
		this.yWord=yWord;
		this.xLiftMargint=xLiftMargint;
		this.mstyle=linestyle;
	}
	
	/**
	 * 绘制折线图
	 */
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(backgroundColor!=0){
			this.setBackgroundColor(backgroundColor);
		}
		if(backgroundResid!=0){
			this.setBackgroundResource(backgroundResid);
		}
		realheight = getHeight();
		int width = getWidth();
		// Keeps the ratio division below from dividing by zero.
		yaverage = yaverage>0?yaverage:1;
		
		if (unit==0) {
			return;
		}
		
		// Example: height 600, unit 5 gives yPart 100; with yaverage 20, ratio is 5 pixels per
		// value unit.
		int yPart = realheight / (unit + 1);
		double dyPart=Double.valueOf(yPart);
		double ratio=dyPart/yaverage;
		Resources res = TempletApplication.getInstance() == null ? null : TempletApplication.getInstance()
				.getResources();
		if (res == null) {
			return;
		}

		// 设置样式
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(res.getColor(R.color.color_999999));
		paint.setStrokeWidth(3);
		Typeface typeface=Typeface.defaultFromStyle(Typeface.NORMAL);
		paint.setTypeface(typeface);
		int textSize=res.getDimensionPixelSize(R.dimen.font_size_normal2);
		
		// The grid and axis labels are painted first so that the line and dots cover them.
		drawYpointAndWord(res, canvas, paint, yPart,xLiftMargint, width,unit,textSize);
		
		ArrayList<Integer> xlist=new ArrayList<Integer>();
		// The same height as the lowest grid line (i = 0 in drawYpointAndWord), so a value of 0
		// sits on it; with height 600 and yPart 100 that is 550, and a value of 40 is drawn at 550
		// - 200 = 350.
		int startY=realheight - yPart/2;
		paint.setColor(Color.WHITE);
		drawXpointAndWord(res,canvas,paint,xLiftMargint,startY,yPart,width,xlist,textSize);
		
		// Must run after drawXpointAndWord, because getPoints reads the x positions it added to
		// xlist.
		mPoints=getPoints(this.infoPoint,xlist,startY,ratio);
		paint.setColor(res.getColor(R.color.color_red_c81622));
		int strokeWidth=CodeUtil.dip2px(HomeActivity.getInstance(), 3);
		paint.setStrokeWidth(strokeWidth);
		
		if(mstyle==LineStyle.Curve){
			drawscrollline(mPoints,canvas,paint);
		}else{
			drawline(mPoints,canvas,paint);
		}
		
		int radius=CodeUtil.dip2px(HomeActivity.getInstance(), 7);
		// infoPoint.get(1) below is only read when at least two points are given.
		String[] word=new String[this.infoPoint.size()];
		if(this.infoPoint.size()>1 && StringUtil.isBlank(this.infoPoint.get(1).getxWord())){
		}
		// The labels show each value as an int, the same conversion getPoints uses for the height.
		for(int i=0;i<word.length;i++){
			int l=this.infoPoint.get(i).getValue().intValue();
			word[i]=String.valueOf(l);
		}
		
		drawCirclePointAndWord(canvas, startY, paint, radius, word, textSize);
		paint.setColor(res.getColor(R.color.color_999999));
		paint.setStrokeWidth(2);
		// The frame is drawn last, in grey at stroke 2, over everything else.
		drawViewRectLine(canvas, paint, width);
	}

	/**
	 * 绘制两点之间的函数曲线
	 * @param ps
	 * @param canvas
	 * @param paint
	 */
	private void drawscrollline(Point[] ps, Canvas canvas, Paint paint) {
		Point startp=new Point(); 
		Point endp=new Point();
		
		// Each segment is its own cubic whose control points share the midpoint x, so the curve
		// leaves and enters each point level, e.g. (0,100) to (100,50) uses controls (50,100) and
		// (50,50).
		for(int i = 0; i < ps.length - 1; i++){
			startp = ps[i];
			endp = ps[i + 1];
			int wt= (startp.x + endp.x)/2; 
			Point p3= new Point ();
			Point p4 = new Point ();
			p3. y = startp.y; 
			p3.x = wt; 
			p4. y = endp. y; 
			p4.x = wt; 
			Path path = new Path();
			path.moveTo(startp.x, startp.y);
			path.cubicTo(p3.x, p3.y,p4.x, p4.y, endp.x, endp.y); 
			canvas.drawPath(path, paint); 
		  }
	}
	/**
	 * 获得点的坐标
	 * @param infos
	 * @param xlist  x点的坐标集
	 * @param startY   x点的开始y坐标
	 * @return
	 */
	private Point[] getPoints(ArrayList<StatisticsInfo> infos,ArrayList<Integer> xlist,int startY,double ratio){
		Point[] points=new Point[infos.size()];
		int k;
		for(int i=0;i<infos.size();i++){
			double d=infos.get(i).getValue().intValue()*ratio;
			// Screen y grows downward, so larger values are subtracted from the baseline to sit
			// higher.
			int ph=startY-(int)d;
			// xlist must hold at least as many entries as infos, which drawXpointAndWord provides
			// by adding one per entry.
			k=xlist.get(i);
			points[i]=new Point(k, ph);
		}
		return points;
	}
	/***
	 * 绘制两点之间的线条
	 * @param ps
	 * @param canvas
	 * @param paint
	 */
	private void drawline(Point[] ps, Canvas canvas,Paint paint) {
		Point startp=new Point(); 
		Point endp=new Point();
		
		for (int i = 0; i < ps.length - 1; i++) {
			startp = ps[i];
			endp = ps[i + 1];
			Log.i("","startp.x:"+startp.x+" startp.y:"+startp.y+" endp.x:"+endp.x+" endp.y:"+endp.y);
			// Turns on anti-aliasing and bitmap filtering for the canvas before each segment.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
			canvas.drawLine(startp.x, startp.y, endp.x, endp.y, paint);
			
		}
	}

	/**
	 * 绘制y轴的点与word
	 * @param canvas
	 * @param paint
	 */
	private void drawYpointAndWord(Resources res, Canvas canvas, Paint paint,int part,int xLiftMargint,int width,int scale,int textSize) {
		for (int i = 0; i < scale + 1; i++) {
			// Line i sits i bands above the baseline and is labelled yunit*i; e.g. with yaverage
			// 20 the labels read 0, 20, 40 and so on.
			int y = realheight - part * i-part/2;
			paint.setColor(Color.WHITE);
			canvas.drawLine(xLiftMargint, y, width, y, paint);
			int yunit=getYunit();
			String word=String.valueOf(yunit*i)+yUnit;
			drawXYWord(res,word,xLiftMargint/2,y,canvas,paint,textSize);
		}
	}
	private int getYunit() {
		int unit=1;
		int sum=yaverage;
		String iy=String.valueOf(yaverage);
		// Both branches give the same result, so the y step always equals yaverage.
		if((iy.length()-2)>0){
			unit=sum;
		}else{
			unit=sum;
		}
		return unit;
	}
	/***
	 * 绘制x轴的点和word
	 * @param res
	 * @param canvas
	 * @param paint
	 * @param xLiftMargint
	 * @param startY
	 * @param yPart
	 * @param width
	 */
	private void drawXpointAndWord(Resources res,Canvas canvas,Paint paint,int xLiftMargint,int startY,int yPart,int width,ArrayList<Integer> xlist,int textSize){
		// Equal spacing: width 700, margin 100 and 6 points give 100 px, so x = 100, 200, ...,
		// 600; an empty list gives 0 and no ticks.
		int xPart=infoPoint.isEmpty()?0:(width - xLiftMargint) / infoPoint.size();
		int x,sy,ey;
		for (int i = 0; i < infoPoint.size(); i++) {
			x = xLiftMargint + xPart*i;
			xlist.add(x);
			sy=startY-CodeUtil.dip2px(HomeActivity.getInstance(), 6);
			ey=startY;
			if(i==0)
				sy=0;
			paint.setColor(Color.WHITE);
			canvas.drawLine(x, sy, x, ey, paint);
			String word="";
			if(!StringUtil.isBlank(infoPoint.get(i).getxWord())){
				word=infoPoint.get(i).getxWord();
			}
			// The label is shifted right by a quarter of the spacing and down by a third of a band
			// below the baseline.
			drawXYWord(res,word,x+xPart/4,ey+yPart/3,canvas,paint,textSize);
		}
	}
	/**
	 * 绘制折线的点与word
	 * @param canvas
	 * @param startY
	 * @param paint
	 * @param radius
	 */
	private void drawCirclePointAndWord(Canvas canvas,int startY,Paint paint,int radius,String[] word,int textSize) {
		int Y0=startY;
		for (int i = 0; i < mPoints.length; i++) {
			Resources res = TempletApplication.getInstance().getResources(); 
			paint.setColor(res.getColor(R.color.color_bg_gray_f0f5f7));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(mPoints[i].x, mPoints[i].y, radius, paint);
			Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.statstic_dot);
			// The dot bitmap's top-left corner is offset by half the radius from the point.
			canvas.drawBitmap(bitmap,mPoints[i].x-radius/2, mPoints[i].y-radius/2, null);
			int next=i+1;
			// next is capped at the last index, so the last point compares with itself.
			if(next>=mPoints.length-1){
				next=mPoints.length-1;
			}
			
			int y=CodeUtil.dip2px(HomeActivity.getInstance(), 20);
			// When the next point is lower on screen, the label goes 12dp above the point;
			// otherwise it goes 20dp below. A label that would fall below the baseline is also
			// moved above.
			if(mPoints[i].y<mPoints[next].y)
				y=-CodeUtil.dip2px(HomeActivity.getInstance(), 12);
			if(mPoints[i].y+y>Y0)
				y=-CodeUtil.dip2px(HomeActivity.getInstance(), 12);
			paint.setColor(res.getColor(R.color.color_red_c81622));
			paint.setTextSize(textSize);
			canvas.drawText(word[i], mPoints[i].x, mPoints[i].y+y, paint);
		}
	}
	/**
	 * 绘制 画布边缘以及底部线条
	 * @param canvas
	 * @param paint
	 * @param width
	 */
	private void drawViewRectLine(Canvas canvas, Paint paint, int width) {
		int d=2;
		// The side lines run from the top corners to 2 px inside at the bottom; the third line is
		// the bottom edge.
		canvas.drawLine(0, 0, d, realheight, paint);
		canvas.drawLine(width-d, 0, width, realheight, paint);
		canvas.drawLine(0, realheight, width, realheight, paint);
	}
 
	/***
	 * 绘制Y轴x轴文字
	 * @param res
	 * @param text
	 * @param x
	 * @param y
	 * @param canvas
	 * @param paint
	 * @param textSize
	 */
	private void drawXYWord(Resources res,String text,int x,int y,Canvas canvas,Paint paint,int textSize){
		paint.setTextSize(textSize);
		paint.setColor(res.getColor(R.color.color_999999));
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, x, y,paint);
	}

}
