/*
 * Turns stage text into brick-kind grids: '/' separates stages, ',' separates rows, and each
 * character's digit value fills one cell.
 */
package com.melrario.ManyBricksBreaker;

public class DataLoader {
	static int[][][] load(String source) {
		String[] stages = source.split("/");
		// Cells the text does not reach stay 0, meaning empty.
		int[][][] data = new int[stages.length][50][45];
		for(int s=0;s<stages.length;s++){
			String[] rows = stages[s].split(",");
			for(int i=0;i<rows.length;i++){
				for(int j=0;j<rows[i].length();j++)data[s][i][j] = rows[i].charAt(j)-'0';
			}
		}
		return data;
	}
}
