package com.game.main;

/** A pay point: its name, description and price in fen. */
public class PayEntity {
    private final String name;
    private final String desc;
    /**
     * In fen, so 600 means 6.00 yuan.
     */
    private final int price;

    public PayEntity(String name, String desc, int price) {
        this.name = name;
        this.desc = desc;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getPrice() {
        return price;
    }
}
