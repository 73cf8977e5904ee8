/*
 * Carries a short product record of code, description, unit, composition, stock and minimum stock,
 * and its String getters never return null.
 */
package br.com.syrivel.svmobileapp.product;

public class ProductData {

    private String codigo;
    private String descricao;
    private String um;
    private String composicao;
    private int estoque;
    private int estoqueMinimo;

    /**
     * Argument order differs from field order: estoque comes before um and composicao, and
     * estoqueMinimo is last.
     */
    public ProductData(String codigo, String descricao, int estoque, String um, String composicao, int estoqueMinimo) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.estoque = estoque;
        this.um = um;
        this.composicao = composicao;
        this.estoqueMinimo = estoqueMinimo;
    }

    public String getCodigo() {
        // A null code, from the constructor or from setCodigo, reads back as an empty string; the
        // other String getters behave the same way.
        return codigo == null ? "" : codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao == null ? "" : descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Stock values are primitives and need no null handling.
     */
    public int getEstoque() {
        return estoque;
    }

    public void setEstoque(int estoque) {
        this.estoque = estoque;
    }

    public String getUm() {
        return um == null ? "" : um;
    }

    public void setUm(String um) {
        this.um = um;
    }

    public String getComposicao() {
        return composicao == null ? "" : composicao;
    }

    public void setComposicao(String composicao) {
        this.composicao = composicao;
    }

    public int getEstoqueMinimo() {
        return estoqueMinimo;
    }

    public void setEstoqueMinimo(int estoqueMinimo) {
        this.estoqueMinimo = estoqueMinimo;
    }
}
