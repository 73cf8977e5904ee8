/*
 * Holds one client record as a plain Serializable object that the list adapters read through
 * getters to fill each row. Each constructor fills a different subset of fields. Any field a
 * constructor skips keeps its Java default: null for Strings, 0 for ints, 0.0 for doubles and
 * false for booleans. The adapters decide which row sections to show from those defaults. Setters
 * let any field change after construction, and nothing here validates or formats values.
 */
package br.com.syrivel.svmobileapp.client;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding, removing
 * or retyping a field makes earlier serialized instances fail to deserialize.
 */
@SuppressWarnings("serial")
public class Client implements Serializable{
    private int id;
    /**
     * ClientListAdapter passes this through MaskString.CGC into its tv_cpnj view, while
     * ClientListAdapterSales fills that view from CNPJ instead.
     */
    private String Cod;
    private String fantasyName;
    private String name;
    private String date;
    private String obs;
    /**
     * In ClientListAdapter, the balance block is hidden when this or saldoDev is exactly -1. The
     * default 0.0 does not hide it, so a client built without balances shows both amounts as 0.00.
     */
    private double saldoADev;
    private double saldoDev;
    private boolean inactive;
    private boolean solicitation;
    /**
     * The adapters only style codes "1" to "8", in pairs, and compare them untrimmed, so a padded
     * code still shows its description but keeps the layout's default background.
     */
    private String statusSol;
    /**
     * In ClientListAdapter, "S" shows as finished sync and "N" or blank as pending; any other
     * value leaves the status line visible but empty.
     */
    private String status;
    private int idSolicitation;
    private String end;
    private String cidade;
    private String uf;
    private String cep;
    /**
     * Kept as text and shown verbatim after "Limite: R$ ", so any number formatting must already
     * be in the string.
     */
    private String creditLimit;
    /**
     * Set only by the seventeen-argument constructor or setCNPJ; every other constructor leaves it
     * null, which ClientListAdapterSales still passes to MaskString.CGC.
     */
    private String CNPJ;
    private String Store;
    private String priceTable;

    /**
     * Leaves cidade, uf and cep null, so ClientListAdapter, which checks only end, writes cidade
     * and uf as the text "null" when end is set; balances stay 0.0.
     */
    public Client(int id, String cod, String name, String end, boolean inactive, boolean solicitation, String statusSol){
        this.id = id;
        this.Cod = cod;
        this.name = name;
        this.end = end;
        this.inactive = inactive;
        this.solicitation = solicitation;
        this.statusSol = statusSol;
    }

    /**
     * Adds cidade and uf but not cep, creditLimit or the balances, so a row built from it shows
     * balances of 0.00 and no limit line.
     */
    public Client(int id, String cod, String name, String end, String cidade, String uf, boolean inactive, boolean solicitation, String statusSol){
        this.id = id;
        this.Cod = cod;
        this.name = name;
        this.end = end;
        this.cidade = cidade;
        this.uf = uf;
        this.inactive = inactive;
        this.solicitation = solicitation;
        this.statusSol = statusSol;
    }

    /**
     * Sets both balances but leaves cep and creditLimit null, so ClientListAdapter keeps the limit
     * line hidden.
     */
    public Client(int id, String cod, String fantasyName, String name, String end, String cidade, String uf, double saldoADev, double saldoDev, boolean inactive, boolean solicitation, String statusSol){
        this.id = id;
        this.Cod = cod;
        this.fantasyName = fantasyName;
        this.name = name;
        this.end = end;
        this.cidade = cidade;
        this.uf = uf;
        this.saldoADev = saldoADev;
        this.saldoDev = saldoDev;
        this.inactive = inactive;
        this.solicitation = solicitation;
        this.statusSol = statusSol;
    }

    /**
     * Fills every field the address, limit and balance lines read, but leaves CNPJ, Store and
     * priceTable null.
     */
    public Client(int id, String cod, String fantasyName, String name, String end, String cidade, String uf, String cep, String creditLimit, double saldoADev, double saldoDev, boolean inactive, boolean solicitation, String statusSol){
        this.id = id;
        this.Cod = cod;
        this.fantasyName = fantasyName;
        this.name = name;
        this.end = end;
        this.cidade = cidade;
        this.uf = uf;
        this.cep = cep;
        this.creditLimit = creditLimit;
        this.saldoADev = saldoADev;
        this.saldoDev = saldoDev;
        this.inactive = inactive;
        this.solicitation = solicitation;
        this.statusSol = statusSol;
    }

    /**
     * The only constructor that sets CNPJ, Store and priceTable, so it is the one that gives
     * ClientListAdapterSales a non-null CNPJ to show.
     */
    public Client(int id, String cod, String store, String cnpj, String fantasyName, String name, String end, String cidade, String uf, String cep, String creditLimit, double saldoADev, double saldoDev, String priceTable, boolean inactive, boolean solicitation, String statusSol){
        this.id = id;
        this.CNPJ = cnpj;
        this.Cod = cod;
        this.Store = store;
        this.fantasyName = fantasyName;
        this.name = name;
        this.end = end;
        this.cidade = cidade;
        this.uf = uf;
        this.cep = cep;
        this.creditLimit = creditLimit;
        this.saldoADev = saldoADev;
        this.saldoDev = saldoDev;
        this.priceTable = priceTable;
        this.inactive = inactive;
        this.solicitation = solicitation;
        this.statusSol = statusSol;
    }

    /**
     * The only constructor that sets date, obs, status and idSolicitation. It leaves end and
     * creditLimit null, so ClientListAdapter hides the address and limit lines for these records.
     */
    public Client(int id, String cod, String fantasyName, String name, String date, String obs, double saldoADev, double saldoDev, boolean inactive, boolean solicitation, String statusSol, String status, int idSolicitation){
        this.id = id;
        this.Cod = cod;
        this.fantasyName = fantasyName;
        this.name = name;
        this.date = date;
        this.obs = obs;
        this.saldoADev = saldoADev;
        this.saldoDev = saldoDev;
        this.inactive = inactive;
        this.solicitation = solicitation;
        this.statusSol = statusSol;
        this.status = status;
        this.idSolicitation = idSolicitation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public String getCod() {
        return Cod;
    }

    public void setCod(String cod) {
        Cod = cod;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String store) {
        Store = store;
    }

    public String getFantasyName() {
        return fantasyName;
    }

    public void setFantasyName(String fantasyName) {
        this.fantasyName = fantasyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public double getSaldoADev() {
        return saldoADev;
    }

    public void setSaldoADev(double saldoADev) {
        this.saldoADev = saldoADev;
    }

    public double getSaldoDev() {
        return saldoDev;
    }

    public void setSaldoDev(double saldoDev) {
        this.saldoDev = saldoDev;
    }

    public String getPriceTable() {
        return priceTable;
    }

    public void setPriceTable(String priceTable) {
        this.priceTable = priceTable;
    }

    public boolean isInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public boolean isSolicitation() {
        return solicitation;
    }

    public void setSolicitation(boolean solicitation) {
        this.solicitation = solicitation;
    }

    public String getStatusSol() {
        return statusSol;
    }

    public void setStatusSol(String statusSol) {
        this.statusSol = statusSol;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Leaves every field at its default for callers that populate through setters; the balances
     * read as 0.0 rather than the -1 that hides them.
     */
    public Client(){
    }

    public int getIdSolicitation() {
        return idSolicitation;
    }

    public void setIdSolicitation(int idSolicitation) {
        this.idSolicitation = idSolicitation;
    }

}
