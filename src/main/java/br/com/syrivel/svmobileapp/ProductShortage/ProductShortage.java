/*
 * Holds one shortage row as fixed values: the product's productId, code and name, the shortage's
 * own shortageId, and the client by code, store and name. It also holds the reported quantity, the
 * product's stock and stockMin, and a status. The constructor sets them all and only getters
 * follow; int and String fields let saved instance state serialize it directly.
 */
package br.com.syrivel.svmobileapp.ProductShortage;

import java.io.Serializable;

/**
 * A product shortage reported for a client, with the product's stock; Serializable because the
 * list screen saves its rows in the instance state.
 */
public class ProductShortage implements Serializable {

    private int productId;
    private int shortageId;
    private String productCode;
    private String productName;
    private String clientCode;
    private String clientStore;
    private String clientName;
    /**
     * The three counts are stored as given, with no check for negatives or of stock against
     * stockMin.
     */
    private int quantity;
    private int stock;
    private int stockMin;
    private String status;

    /**
     * productId and shortageId are neighbouring ints, as are quantity, stock and stockMin, so
     * swapped arguments compile and go unnoticed; keep the parameter order.
     */
    public ProductShortage(int productId, int shortageId, String productCode, String productName,
                           String clientCode, String clientStore, String clientName, int quantity,
                           int stock, int stockMin, String status) {
        this.productId = productId;
        this.shortageId = shortageId;
        this.productCode = productCode;
        this.productName = productName;
        this.clientCode = clientCode;
        this.clientStore = clientStore;
        this.clientName = clientName;
        this.quantity = quantity;
        this.stock = stock;
        this.stockMin = stockMin;
        this.status = status;
    }

    public int getProductId() {
        return productId;
    }

    public int getShortageId() {
        return shortageId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getClientStore() {
        return clientStore;
    }

    public String getClientName() {
        return clientName;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getStock() {
        return stock;
    }

    public int getStockMin() {
        return stockMin;
    }

    public String getStatus() {
        return status;
    }
}
