/*
 * Mutable entry record; data defaults to the moment of construction, while valor, paga, km and
 * qtde start at zero.
 */
package br.com.midalix.jracao.classes;

public class lancamentos {
    public  int id = 0;
    public  int motorista = 0;
    public  int despesa = 0;
    public  java.util.Date data = new java.util.Date();
    public  double valor = 0;
    public  double paga  = 0;
    public  double km = 0;
    public  double qtde = 0;
}
