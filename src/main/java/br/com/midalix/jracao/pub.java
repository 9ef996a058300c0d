/*
 * Holds process-wide static state and helpers shared by the screens and adapters. meubd is the
 * database handle the adapters use to turn ids into names. The sel and name fields carry the
 * current choice between screens. gerro and xmlerro keep the last failure message from helpers
 * that swallow exceptions. The helpers cover dialogs, a server probe, XML, number and date
 * formats, document masks, Base64 and date arithmetic.
 */
package br.com.midalix.jracao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.util.Base64;
import android.widget.EditText;

import br.com.midalix.jracao.classes.config;
import br.com.midalix.jracao.classes.motorista;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class pub {
    static public bd meubd;
    static public ArrayList<motorista> lmotos;
    /**
     * Starts at -1, while the other selection fields start at zero.
     */
    static public int indexsel =-1;
    static public int viagemsel;
    static public int localsel;
    static public String localnome = "";
    static public String gerro ="";
    static public config cfg;
    static public long despesasel;
    static public String despesanome = "";
    static public int horariosel;
    static public int lanctosel;
    static public String xmlerro = "";

    /**
     * Shows a dialog whose only button dismisses it. If building or showing it throws, the message
     * goes to gerro and nothing appears.
     */
    static public void Aviso(Context contexto, String mensagem) {
        try {
            AlertDialog.Builder dialogo = new AlertDialog.Builder(contexto);
            dialogo.setTitle("A V I S O ! !");
            dialogo.setMessage(mensagem);
            dialogo.setPositiveButton("O K", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            dialogo.show();
        } catch (Exception ex) {
            gerro=ex.getMessage();
        }
    }

    /**
     * Probes the server with a fixed query and reports problems only through Aviso, so the caller
     * gets no result to test.
     */
    final public static void ChecarConexao(Context contexto) {
        try {
            String json=Api.APILer("SELECT * FROM filiais WHERE Filial = 1;");
            if (json.isEmpty() && Api.merro!="VAZIO") {
                Aviso(contexto, "Erro conectando servidor...");
            }
        } catch (Exception ex) {
            Aviso(contexto,ex.getMessage());
        }
    }

    final public static Document MontarXML(Context contexto, String conteudo) {
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document doc = builder.parse(new InputSource(new StringReader(conteudo)));
            // normalize merges adjacent text nodes. On any failure a dialog is shown and null is
            // returned.
            doc.getDocumentElement().normalize();
            return doc;
        } catch (Exception ex) {
            Aviso(contexto,"Montar XML: "+ex.getMessage());
            return null;
        }
    }

    public static String Formata(Double valor, String mascara) {
        DecimalFormat frm = new DecimalFormat(mascara);
        return frm.format(valor);
    }

    /**
     * Forces a dot decimal separator: with mask 0.00, 3.5 formats as 3,50 under a comma-decimal
     * locale and becomes 3.50.
     */
    public static String FormataSQL(Double valor, String mascara) {
        DecimalFormat fm = new DecimalFormat(mascara);
        return fm.format(valor).replaceAll(",",".");
    }

    public static String FormataData(Date data,String mascara) {
        return DateFormat.format(mascara, data).toString();
    }

    /**
     * Picks a pattern from the trimmed length. Lengths 8 and 9 allow a one-digit month or day, 10
     * is yyyy-MM-dd, 16 adds hours and minutes, and 19 adds seconds. Any other length keeps the
     * first formatter. Only ParseException becomes null.
     */
    public static Date TextoData(String data) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("");
            if (data.trim().length()==8) {
                sdf = new SimpleDateFormat("yyyy-M-d");
            } else if (data.trim().length()==9) {
                sdf = new SimpleDateFormat("yyyy-M-dd");
            } else if (data.trim().length()==10){
                sdf = new SimpleDateFormat("yyyy-MM-dd");
            } else if (data.trim().length()==16){
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            } else if (data.trim().length()==19){
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            return sdf.parse(data);
        } catch (ParseException ex) {
            return null;
        }
    }

    public static Date TextoData(String data, String formato) {
        try {
            SimpleDateFormat sdf=new SimpleDateFormat(formato);
            return sdf.parse(data);
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * Accepts whatever Double.parseDouble does, so 1e3, NaN and Infinity count as numeric, while
     * 1,5 does not.
     */
    public static boolean ENumerico(String dado) {
        try {
            Double.parseDouble(dado);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Length 11 is masked as 000.000.000-00 and length 14 as 00.000.000/0000-00. Any other length,
     * or a substring failure, returns the input unchanged.
     */
    final public static String FormataCNPJCPF(String numero) {
        try {
            String cpf=numero;
            if (numero.trim().length()==11) {
                cpf = numero.substring(0, 3) + "." + numero.substring(3, 6) + "." + numero.substring(6, 9) + "-" + numero.substring(9);
            }
            if (numero.trim().length()==14) {
                return numero.substring(0, 2) + "." + numero.substring(2, 5) + "." + numero.substring(5, 8) + "/" + numero.substring(8, 12) + "-" + numero.substring(12);
            }
            return cpf;
        } catch (Exception ex) {
            return numero;
        }
    }

    /**
     * Only checks that the text parses. The document is discarded and the parser's message is kept
     * in xmlerro.
     */
    public static boolean loadXmlDocument(String conteudo) {
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            builder.parse(new InputSource(new StringReader(conteudo)));
            return true;
        } catch (Exception ex) {
            xmlerro=ex.getMessage();
            return false;
        }
    }

    public static String TxtTo64(String texto) {
        try {
            byte[] data = texto.getBytes("UTF-8");
            // Base64.DEFAULT inserts line breaks; removing them leaves a single line.
            return Base64.encodeToString(data, Base64.DEFAULT).replaceAll("\n", "");
        } catch (Exception ex) {
            return "";
        }
    }

    public static String TxtFrom64(String texto64) {
        try {
            return new String(Base64.decode(texto64, Base64.DEFAULT), "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    public static String BitmapToBase64(Bitmap imagem) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect.
            imagem.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT).replaceAll("\n","");
        } catch (Exception ex) {
            gerro=ex.getMessage();
            return "";
        }
    }

    public static Bitmap Base64ToBitmap(String imagem) {
        try {
            byte[] decodedString = Base64.decode(imagem, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image, so callers get null
            // for bad Base64 and for bad image data alike.
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Example: abcdef with tamanho 4 gives abcd. A negative tamanho makes substring throw, and the
     * catch returns the full text.
     */
    public static String Cortar(EditText texto, int tamanho) {
        try {
            String conteudo = texto.getText().toString();
            if (conteudo.length()> tamanho) {
                return conteudo.substring(0, tamanho);
            } else {
                return conteudo;
            }
        } catch (Exception ex) {
            return texto.getText().toString();
        }
    }

    /**
     * Calendar.add rolls across month and year ends, so adding 1 to a month's last day gives the
     * next month's first. Negative dias subtracts, and a null date returns null.
     */
    public static Date SomarDias(Date data, int dias) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(data);
            c.add(Calendar.DATE, dias);  // numero de dias a adicionar
            return c.getTime();
        } catch (Exception ex) {
            return null;
        }
    }
}
