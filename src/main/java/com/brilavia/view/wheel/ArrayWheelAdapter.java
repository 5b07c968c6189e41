package com.brilavia.view.wheel;

/**
 * 滚轮数据适配器：用数组中每项的文字作为滚轮的一行
 */
public class ArrayWheelAdapter<T> {

    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        return String.valueOf(items[index]);
    }
}
