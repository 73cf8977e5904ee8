/*
 * Holds one parameter record: an id, a variable name, its content, a one-letter type code and
 * three description texts. The readable type name is not stored from outside but derived from the
 * code by getNameType, both at construction and whenever setTipo or setDescricaoTipo runs.
 * setDescricaoTipo can set a name that does not match the stored tipo, because it takes its own
 * code argument.
 */
package br.com.syrivel.svmobileapp.Parameters;

public class ParametersList {

    private int id;
    private String var;
    private String conteudo;
    private String tipo;
    private String descricaoTipo;
    private String descricaoOne;
    private String descricaoTwo;
    private String descricaoThree;

    public ParametersList(int id, String var, String conteudo, String tipo, String descricaoOne, String descricaoTwo, String descricaoThree){
        this.id = id;
        this.var = var;
        this.conteudo = conteudo;
        this.tipo = tipo;
        // Derived rather than passed in; a null tipo throws NullPointerException inside
        // getNameType.
        this.descricaoTipo = getNameType(tipo);
        this.descricaoOne = descricaoOne;
        this.descricaoTwo = descricaoTwo;
        this.descricaoThree = descricaoThree;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVar() {
        return this.var;
    }

    public void setVar(String var) {
        this.var = var;
    }

    public String getConteudo() {
        return this.conteudo;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    public String getTipo() {
        return this.tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
        this.descricaoTipo = getNameType(tipo);
    }

    public String getDescricaoTipo() {
        return this.descricaoTipo;
    }

    /**
     * Takes a type code, not a description: passing "Data" yields "Outros", because only the
     * one-letter codes match.
     */
    public void setDescricaoTipo(String tipo) {
        this.descricaoTipo = getNameType(tipo);
    }

    public String getDescricaoOne() {
        return this.descricaoOne;
    }

    public void setDescricaoOne(String descricaoOne) {
        this.descricaoOne = descricaoOne;
    }

    public String getDescricaoTwo() {
        return this.descricaoTwo;
    }

    public void setDescricaoTwo(String descricaoTwo) {
        this.descricaoTwo = descricaoTwo;
    }

    public String getDescricaoThree() {
        return this.descricaoThree;
    }

    public void setDescricaoThree(String descricaoThree) {
        this.descricaoThree = descricaoThree;
    }

    /**
     * The code is trimmed and upper-cased before matching, so " n " maps to "Numérico"; any code
     * other than C, D, L, M or N maps to "Outros".
     */
    private String getNameType(String tipo) {

        tipo = tipo.trim().toUpperCase();

        switch(tipo){
            case "C":
                return "Caracter";
            case "D":
                return "Data";
            case "L":
                return "Logíco";
            case "M":
                return "Memo";
            case "N":
                return "Numérico";
            default:
                return "Outros";
        }
    }
}
