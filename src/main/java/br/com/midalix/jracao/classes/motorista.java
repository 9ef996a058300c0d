/*
 * Shares the plate and flag fields of config, adding nome, cpf and cnh; both flags start false.
 */
package br.com.midalix.jracao.classes;

public class motorista {
    public int id = 0;
    public  String nome = "";
    public  String  cpf = "";
    public  String cnh = "";
    public  String placacavalo = "";
    public  String placareboque = "";
    public boolean liberado = false;
    public boolean adm = false;
}
