package com.ixvonex.lineclearhandler;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;

/**
 * Class responsible for managing rectangles in a row in LineClear Entity
 */
class LineClearRowHandler {

	/** Current Y in LineClearRow */
	private int currY;
	
	/** Value of one LineClearEntity */
	private final int stepY = 40;
	
	/** Rectangles contained in a row */
	ArrayList<Rectangle> currentRow;
	
	/** Maximum RowWidth */
	private float maxRowWidth;
	
	/** Current Row Width */
	private float currLineWidth = 0;

	/**
	 * Class constructor
	 * @param deviceWidth
	 */
	public LineClearRowHandler(float deviceWidth){
		this.currY = 0;
		this.maxRowWidth = deviceWidth;
		this.currentRow = new ArrayList<Rectangle>();
	}

	/**
	 * Method adds a given rectangle to a row and keeps it centered
	 * @param obj
	 */
	public void add(Rectangle obj){
		this.add(obj, obj.getWidth());
	}

	/**
	 * Method adds a given rectangle to a row, starting a new row when it does not fit
	 * @param obj
	 * @param width
	 */
	private void add(Rectangle obj, float width){
		// A rectangle that would overflow starts a new row stepY lower.
		if((this.currLineWidth + width) > this.maxRowWidth){
			// Rectangles from the finished row keep their positions; only the current row is
			// re-centered by later adds.
			this.currentRow.clear();

			this.currY+=stepY;
			this.currLineWidth = 0;
		}
		obj.setY(this.currY);
		this.currLineWidth += width;

		// Centers the whole row after each add: with maxRowWidth 480 and two 100-wide rectangles,
		// the first starts at x 140 and the second at 240.
		float beginning = (this.maxRowWidth - this.currLineWidth)/2;
		for(Rectangle rect: this.currentRow){
			rect.setX(beginning);
			beginning += rect.getWidth();
		}
		obj.setX(beginning);

		this.currentRow.add(obj);
	}

	/**
	 * Method resets Lineclears Rows
	 */
	public void reset(){
		this.currentRow.clear();
		this.currY = 0;
		this.currLineWidth = 0;
	}

}
