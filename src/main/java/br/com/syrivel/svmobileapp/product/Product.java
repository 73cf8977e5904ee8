/*
 * Holds one product's catalog, stock, price, billing and flag data as a mutable bean. Four
 * constructors fill different subsets: three share the catalog and flag fields and differ in
 * whether they add basket quantity or billing values, while the fourth fills only billing data
 * together with sector, client and city. Any field that the chosen constructor skips keeps its
 * default until a setter runs: null for Strings and boxed types, zero or false for primitives. It
 * is Serializable and holds only primitives, boxed numbers and Strings.
 */
package br.com.syrivel.svmobileapp.product;

import java.io.Serializable;

public class Product implements Serializable {

    /**
     * id and codigo are separate values; every constructor sets id, while codigo stays null with
     * the fourth.
     */
    private int id;
    private String codigo;
    private String description;
    private String composicao;
    private String posologia;
    private String indicacao;
    /**
     * preco, precoMinimo, rule and imgLeg are set by no constructor and come only from their
     * setters, so the two prices are null and imgLeg is 0 until then.
     */
    private Double preco;
    private Double precoMinimo;
    private String rule;
    private String condPagto;
    private String observation;
    private int imgLeg;
    private String fatData;
    private String deliveryDate;
    private String deliveryQuantity;
    private Double fatTotal;
    private Double fatVlr;

    /**
     * basketQuant is set only by the second constructor; the others leave it at 0.
     */
    private int basketQuant;
    private Double valorSt;
    private Double valorStUnit;
    /**
     * isNew is boxed and copied as given, so a null argument leaves getIsNew returning null.
     */
    private Boolean isNew;

    /**
     * zAlvara is boxed, but the first three constructors take a primitive, so it is non-null after
     * them; the fourth does not set it, and getzAlvara then returns null.
     */
    private Boolean zAlvara;
    private boolean basket;
    private boolean promotion;
    private boolean negotiation;
    private boolean campang;
    private boolean correlato;
    private boolean pet;

    /**
     * Stock counts stay 0 when the fourth constructor is used.
     */
    private int estoque;
    private int fatQtd;
    private int estoqueMinimo;

    /**
     * sector, client and city are filled only by the fourth constructor.
     */
    private String sector;
    private String client;
    private String city;

    /**
     * Catalog constructor: sets identity, stock, text, delivery and flag fields, and leaves
     * billing, price, payment condition and basket quantity unset.
     */
    public Product(int id, String codigo, int estoque, int estoqueMinimo, String description, String composicao,
                   String posologia, String indicacao, Boolean isNew, String deliveryDate, String deliveryQuantity,
                   String observation, boolean zAlvara, boolean negotiation, boolean promotion, boolean campang,
                    boolean basket, boolean correlato, boolean pet) {

        this.id = id;
        this.codigo = codigo;
        this.estoque = estoque;
        this.estoqueMinimo = estoqueMinimo;
        this.description = description;
        this.composicao = composicao;
        this.posologia = posologia;
        this.indicacao = indicacao;
        this.isNew = isNew;
        this.deliveryDate = deliveryDate;
        this.deliveryQuantity = deliveryQuantity;
        this.observation = observation;
        this.zAlvara = zAlvara;
        this.negotiation = negotiation;
        this.promotion = promotion;
        this.campang = campang;
        this.basket = basket;
        this.correlato = correlato;
        this.pet = pet;
    }

    /**
     * Same as the first constructor plus basketQuant, which sits after observation and before the
     * boolean flags in the argument order.
     */
    public Product(int id, String codigo, int estoque, int estoqueMinimo, String description, String composicao,
                   String posologia, String indicacao, Boolean isNew, String deliveryDate, String deliveryQuantity,
                   String observation, int basketQuant, boolean zAlvara, boolean negotiation, boolean promotion, boolean campang,
                   boolean basket, boolean correlato, boolean pet) {

        this.id = id;
        this.codigo = codigo;
        this.estoque = estoque;
        this.estoqueMinimo = estoqueMinimo;
        this.description = description;
        this.composicao = composicao;
        this.posologia = posologia;
        this.indicacao = indicacao;
        this.isNew = isNew;
        this.deliveryDate = deliveryDate;
        this.deliveryQuantity = deliveryQuantity;
        this.observation = observation;
        this.basketQuant = basketQuant;
        this.zAlvara = zAlvara;
        this.negotiation = negotiation;
        this.promotion = promotion;
        this.campang = campang;
        this.basket = basket;
        this.correlato = correlato;
        this.pet = pet;
    }

    /**
     * Adds billing date, fatTotal, fatQtd, fatVlr, condPagto, valorSt and valorStUnit to the
     * catalog fields; here fatTotal comes before fatQtd and fatVlr.
     */
    public Product(int id, String codigo, int estoque, int estoqueMinimo, String description, String composicao,
                   String posologia, String indicacao, String fatData, Double fatTotal, int fatQtd,
                   Double fatVlr, Boolean isNew, String condPagto, String deliveryDate, String deliveryQuantity,
                   String observation, Double valorSt, Double valorStUnit, boolean zAlvara, boolean negotiation,
                   boolean promotion, boolean campang, boolean basket, boolean correlato, boolean pet) {

        this.id = id;
        this.codigo = codigo;
        this.estoque = estoque;
        this.estoqueMinimo = estoqueMinimo;
        this.description = description;
        this.composicao = composicao;
        this.posologia = posologia;
        this.indicacao = indicacao;
        this.fatData = fatData;
        this.fatTotal = fatTotal;
        this.fatQtd = fatQtd;
        this.fatVlr = fatVlr;
        this.isNew = isNew;
        this.condPagto = condPagto;
        this.deliveryDate = deliveryDate;
        this.deliveryQuantity = deliveryQuantity;
        this.observation = observation;
        this.valorSt = valorSt;
        this.valorStUnit = valorStUnit;
        this.zAlvara = zAlvara;
        this.negotiation = negotiation;
        this.promotion = promotion;
        this.campang = campang;
        this.basket = basket;
        this.correlato = correlato;
        this.pet = pet;
    }

    /**
     * Billing-only constructor whose argument order puts fatVlr before fatTotal, the reverse of
     * the third constructor, so two Double arguments swapped at a call site still compile.
     */
    public Product(int id, String sector, String client, String city, String fatData, Double fatVlr, Double fatTotal,
                   int fatQtd, String condPagto, Double valorSt, Double valorStUnit) {
        this.id = id;
        this.sector = sector;
        this.client = client;
        this.city = city;
        this.fatData = fatData;
        this.fatVlr = fatVlr;
        this.fatTotal = fatTotal;
        this.fatQtd = fatQtd;
        this.condPagto = condPagto;
        this.valorSt = valorSt;
        this.valorStUnit = valorStUnit;
    }

    public int getEstoqueMinimo() {
        return estoqueMinimo;
    }

    public void setEstoqueMinimo(int estoqueMinimo) {
        this.estoqueMinimo = estoqueMinimo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEstoque() {
        return estoque;
    }

    public void setEstoque(int estoque) {
        this.estoque = estoque;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getPreco() {
        return preco;
    }

    public void setPreco(Double preco) {
        this.preco = preco;
    }

    public Double getPrecoMinimo() {
        return precoMinimo;
    }

    public void setPrecoMinimo(Double precoMinimo) {
        this.precoMinimo = precoMinimo;
    }

    public String getComposicao() {
        return composicao;
    }

    public void setComposicao(String composicao) {
        this.composicao = composicao;
    }

    public String getPosologia() {
        return posologia;
    }

    public void setPosologia(String posologia) {
        this.posologia = posologia;
    }

    public String getIndicacao() {
        return indicacao;
    }

    public void setIndicacao(String indicacao) {
        this.indicacao = indicacao;
    }

    public int getImgLeg() {
        return imgLeg;
    }

    public void setImgLeg(int imgLeg) {
        this.imgLeg = imgLeg;
    }

    public String getFatData() {
        return fatData;
    }

    public void setFatData(String fatData) {
        this.fatData = fatData;
    }

    /**
     * fatTotal and fatVlr are boxed and are null for objects from the first two constructors.
     */
    public Double getFatTotal() {
        return fatTotal;
    }

    public void setFatTotal(Double fatTotal) {
        this.fatTotal = fatTotal;
    }

    /**
     * fatQtd is a primitive, so it reads 0 rather than null when no billing constructor set it.
     */
    public int getFatQtd() {
        return fatQtd;
    }

    public void setFatQtd(int fatQtd) {
        this.fatQtd = fatQtd;
    }

    public Double getFatVlr() {
        return fatVlr;
    }

    public void setFatVlr(Double fatVlr) {
        this.fatVlr = fatVlr;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public String getCondPagto() {
        return condPagto;
    }

    public void setCondPagto(String condPagto) {
        this.condPagto = condPagto;
    }


    /**
     * Delivery date and quantity are both kept as Strings exactly as passed, with no parsing.
     */
    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(String deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public int getBasketQuant() {
        return basketQuant;
    }

    public void setBasketQuant(int basketQuant) {
        this.basketQuant = basketQuant;
    }

    public Double getValorSt() {
        return valorSt;
    }

    public void setValorSt(Double valorSt) {
        this.valorSt = valorSt;
    }

    public Double getValorStUnit() {
        return valorStUnit;
    }

    public void setValorStUnit(Double valorStUnit) {
        this.valorStUnit = valorStUnit;
    }

    /**
     * Callers that unbox this result must expect null from billing-only objects.
     */
    public Boolean getzAlvara() {
        return zAlvara;
    }

    /**
     * Accepts null, unlike the primitive flag setters below.
     */
    public void setzAlvara(Boolean zAlvara) {
        this.zAlvara = zAlvara;
    }

    /**
     * The remaining flags are primitives, so they read false wherever a constructor does not set
     * them, as with the fourth constructor.
     */
    public boolean isBasket() {
        return basket;
    }

    public void setBasket(boolean basket) {
        this.basket = basket;
    }

    public boolean isNegotiation() {
        return negotiation;
    }

    public void setNegotiation(boolean negotiation) {
        this.negotiation = negotiation;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public boolean isCampang() {
        return campang;
    }

    public void setCampang(boolean campang) {
        this.campang = campang;
    }

    public boolean isCorrelato() {
        return correlato;
    }

    public void setCorrelato(boolean correlato) {
        this.correlato = correlato;
    }

    public boolean isPet() {
        return pet;
    }

    public void setPet(boolean pet) {
        this.pet = pet;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
