/*
 * Serves the integers from minValue to maxValue, inclusive, as indexed and optionally formatted
 * strings. It also reports the count and the widest text length.
 */
package com.telbevio.emp.adapter;

/**
 * 数字区间的数据源
 */
public class NumericWheelAdapter implements ItemSource {
    /** 默认最大值  */
    private static final int DEFAULT_MAX_VALUE = 9;

    /** 默认最小值 */
    private static final int DEFAULT_MIN_VALUE = 0;


    /** 内部值  */
    private int minValue;
    private int maxValue;
    /** 输出格式 */
    private String format;

    /**
     * 默认构造函数
     */
    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * 构造函数
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * 构造函数
     * @param minValue 最小值
     * @param maxValue 最大值
     * @param format 输出格式
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }
    @Override
    public int getSize(){
    	// Both bounds are inclusive: 0 to 9 gives 10 entries.
    	return (maxValue - minValue + 1);
    }
    @Override
    public String getName(int index){
    	 // An index maps to minValue + index: with minValue 5, index 3 gives "8", or "08" with
    	 // format "%02d". Indexes outside the range give null.
    	 if (index >= 0 && index < getSize()) {
             int value = minValue + index;
             return format != null ? String.format(format, value) : Integer.toString(value);
         }
         return null;
    }
    @Override
    public int getMaxLength(){
    	// Counts the digits of the larger absolute bound, plus one for a minus sign: -12 to 5
    	// gives the length of "12", which is 2, plus 1, so 3.
    	int maxLength = Integer.toString(
                Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
        if (minValue < 0) {
            maxLength++;
        }
        return maxLength;
    }

}
