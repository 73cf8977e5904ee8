package br.com.syrivel.svmobileapp.negotiation;

/**
 * Plain holder for one negotiation row; every field is mutable and nothing is validated, so null
 * strings pass through to whoever renders them.
 */
public class Negotiation {
    private int id;
    /**
     * Date fields are kept as raw strings; the sales list formats them with MaskString.DateTotvs
     * when shown, never here.
     */
    private String codigo,item,descricao,dtIni,dtFin,mensagem,obsItem,rule,dataLimite;
    private boolean isNewRegisterClient, isBonifications;

    /**
     * Arguments are stored in the order given; the two booleans are only acted on together by the
     * sales list, which shows the bonification block when both are true.
     */
    public Negotiation(int id, String codigo, String item, String descricao, String dtIni, String dtFin, String mensagem, String obsItem, String rule, String dataLimite, boolean isNewRegisterClient, boolean isBonifications) {
        this.id = id;
        this.codigo = codigo;
        this.item = item;
        this.descricao = descricao;
        this.dtIni = dtIni;
        this.dtFin = dtFin;
        this.mensagem = mensagem;
        this.obsItem = obsItem;
        this.rule = rule;
        this.dataLimite = dataLimite;
        this.isNewRegisterClient = isNewRegisterClient;
        this.isBonifications = isBonifications;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDtIni() {
        return dtIni;
    }

    public void setDtIni(String dtIni) {
        this.dtIni = dtIni;
    }

    public String getDtFin() {
        return dtFin;
    }

    public void setDtFin(String dtFin) {
        this.dtFin = dtFin;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getObsItem() {
        return obsItem;
    }

    public void setObsItem(String obsItem) {
        this.obsItem = obsItem;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getDataLimite() {
        return dataLimite;
    }

    public void setDataLimite(String dataLimite) {
        this.dataLimite = dataLimite;
    }

    public boolean isNewRegisterClient() {
        return isNewRegisterClient;
    }

    /**
     * Setter names drop the "is" prefix while the getters keep it, so the pair reads
     * isNewRegisterClient / setNewRegisterClient.
     */
    public void setNewRegisterClient(boolean newRegisterClient) {
        isNewRegisterClient = newRegisterClient;
    }

    public boolean isBonifications() {
        return isBonifications;
    }

    public void setBonifications(boolean bonifications) {
        isBonifications = bonifications;
    }
}
