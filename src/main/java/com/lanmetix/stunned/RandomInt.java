/*
 * Picks a random int from min to max, counting max only when include is true; get(1, 3, false)
 * yields 1 or 2.
 */
package com.lanmetix.stunned;

import java.util.Random;

public class RandomInt {
    
    public static int get(int min, int max, boolean include) {
        Random rand = new Random();
        if (include) {
            return rand.nextInt((max - min) + 1) + min;
        } else {
            return rand.nextInt(max - min) + min;
        }
    }
}
