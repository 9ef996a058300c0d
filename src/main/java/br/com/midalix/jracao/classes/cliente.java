/*
 * Mutable record of public fields whose text fields start as empty strings and numeric fields at
 * zero, so a new instance holds no nulls.
 */
package br.com.midalix.jracao.classes;

public class cliente {

    public long id = 0;
    public String cnpj = "";
    public String razao = "";
    public String fantasia = "";
    public long cep = 0;
    public String endereco = "";
    public String numero = "";
    public String complemento = "";
    public String bairro = "";
    public String cidade = "";
    public String uf = "";
    public long codibge = 0;
    public String telefone1 = "";
    public String telefone2 = "";
}
