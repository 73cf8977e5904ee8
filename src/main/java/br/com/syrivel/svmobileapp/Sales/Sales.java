/*
 * Carries the header data of one sales order: identifiers, client fields, status, totals, item
 * count, payment condition, percentage values, freight value and several flags. It has no logic of
 * its own; the constructor sets every field except selected, and each getter and setter reads or
 * writes its field directly. It implements Serializable, so an instance can be written with Java
 * serialization, for example into an Intent extra or a Bundle, as long as every field stays
 * serializable.
 */
package br.com.syrivel.svmobileapp.Sales;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * changing fields can make instances serialized earlier unreadable.
 */
public class Sales implements Serializable {

    private int id;
    private String pedido;
    private String data;
    private String cnpj;
    private String nome_fantasia;
    private String cliente;
    private String status;
    /**
     * Amounts are kept as the float values passed in; nothing here rounds or checks them, so
     * negative or NaN values are stored as given.
     */
    private float total;
    private float totalSt;
    private int totalItens;
    private String paymentCodigo;   //Codigo da condicao de pagamento
    private String payment;
    private float totalPercentual;
    private float totalValorPercentual;
    /**
     * Not set by the constructor, so it starts false on every new instance and changes only
     * through setSelected.
     */
    private boolean selected;
    private boolean complement;
    /**
     * The field names keep the is prefix while the accessors drop it, as in isPaymentWarning() and
     * setPaymentWarning().
     */
    private boolean isPaymentWarning;
    private boolean isLiberation;
    private float valorFrete;

    /**
     * Argument order matters: several neighbours share a type (total and totalSt, paymentCodigo
     * and payment, totalPercentual and totalValorPercentual, the three booleans), so swapping them
     * still compiles but stores values in the wrong fields.
     */
    public Sales(int id, String pedido, String data, String cnpj, String nome_fantasia, String cliente,  String status, float total, float totalSt, int totalItens, String paymentCodigo,  String payment, float totalPercentual, float totalValorPercentual, boolean complement, boolean isPaymentWarning, boolean isLiberation, float valorFrete){
        this.id = id;
        this.pedido = pedido;
        this.data = data;
        this.cnpj = cnpj;
        this.nome_fantasia = nome_fantasia;
        this.cliente = cliente;
        this.status = status;
        this.total = total;
        this.totalSt = totalSt;
        this.totalItens = totalItens;
        this.paymentCodigo = paymentCodigo;
        this.payment = payment;
        this.totalPercentual = totalPercentual;
        this.totalValorPercentual = totalValorPercentual;
        this.complement = complement;
        this.isPaymentWarning = isPaymentWarning;
        this.isLiberation = isLiberation;
        this.valorFrete = valorFrete;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPedido() {
        return this.pedido;
    }

    public void setPedido(String pedido) {
        this.pedido = pedido;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The accessors use the names CNPJ and NomeFantasia, while the fields are cnpj and
     * nome_fantasia.
     */
    public String getCNPJ() {
        return this.cnpj;
    }

    public void setCNPJ(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getNomeFantasia() {
        return this.nome_fantasia;
    }

    public void setNomeFantasia(String nome_fantasia) {
        this.nome_fantasia = nome_fantasia;
    }

    public String getCliente() {
        return this.cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getTotal() {
        return this.total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getTotalSt() {
        return this.totalSt;
    }

    public void setTotalSt(float totalSt) {
        this.totalSt = totalSt;
    }

    public int getTotalItens() {
        return this.totalItens;
    }

    public void setTotalItens(int totalItens) {
        this.totalItens = totalItens;
    }

    public String getPayment() {
        return this.payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public float getTotalPercentual() {
        return this.totalPercentual;
    }

    public void setTotalPercentual(float totalPercentual) {
        this.totalPercentual = totalPercentual;
    }

    public float getTotalValorPercentual() {
        return totalValorPercentual;
    }

    public void setTotalValorPercentual(float totalValorPercentual) {
        this.totalValorPercentual = totalValorPercentual;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isComplement() {
        return this.complement;
    }

    public void setComplement(boolean complement) {
        this.complement = complement;
    }

    public String getPaymentCodigo() {
        return this.paymentCodigo;
    }

    public void setPaymentCodigo(String paymentCodigo) {
        this.paymentCodigo = paymentCodigo;
    }

    public boolean isPaymentWarning() {
        return isPaymentWarning;
    }

    public void setPaymentWarning(boolean paymentWarning) {
        isPaymentWarning = paymentWarning;
    }

    public boolean isLiberation() {
        return isLiberation;
    }

    public void setLiberation(boolean liberation) {
        isLiberation = liberation;
    }

    public float getValorFrete() {
        return this.valorFrete;
    }

    public void setValorFrete(float valorFrete) {
        this.valorFrete = valorFrete;
    }
}
