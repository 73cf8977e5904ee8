/*
 * Holds one delivery row as fixed values: id, product code and name, a display-ready date,
 * quantity, delivered, status, brand, provider and um. The constructor sets everything once and
 * the getters only read it back. With just int and String fields, the whole object serializes as
 * is.
 */
package br.com.syrivel.svmobileapp.Delivery;

import java.io.Serializable;

/**
 * An SC7 purchase order line (a product arrival); the date comes already formatted for display.
 */
public class Delivery implements Serializable {

    private int id;
    private String code;
    private String product;
    private String date;
    private int quantity;
    private int delivered;
    private String status;
    private String brand;
    private String provider;
    private String um;

    /**
     * Arguments follow the field order; quantity and delivered are neighbouring ints, so swapping
     * them compiles without complaint.
     */
    public Delivery(int id, String code, String product, String date, int quantity, int delivered,
                    String status, String brand, String provider, String um) {
        this.id = id;
        this.code = code;
        this.product = product;
        this.date = date;
        this.quantity = quantity;
        this.delivered = delivered;
        this.status = status;
        this.brand = brand;
        this.provider = provider;
        this.um = um;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getProduct() {
        return product;
    }

    public String getDate() {
        return date;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getDelivered() {
        return delivered;
    }

    public String getStatus() {
        return status;
    }

    public String getBrand() {
        return brand;
    }

    public String getProvider() {
        return provider;
    }

    public String getUm() {
        return um;
    }
}
