package br.com.midalix.jracao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import br.com.midalix.jracao.classes.config;

import java.sql.ResultSet;
import java.sql.Statement;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import servidor.ServidorMysql;

/** Ajuda dos testes: o servidor de substituição, o motorista no aparelho, telas e diálogos. */
final class Apoio {
    private static ServidorMysql srv;

    // Sobe o servidor uma vez, esvazia as tabelas e aponta o Api para ele.
    static void Servidor() throws Exception {
        if (srv == null) srv = new ServidorMysql(0);
        srv.Esvaziar();
        Api.servidor = srv.Endereco();
    }

    static void Sql(String comando) throws Exception {
        try (Statement st = srv.conexao.createStatement()) {
            st.execute(comando);
        }
    }

    // Primeira coluna da primeira linha, ou null sem linhas.
    static String Valor(String consulta) throws Exception {
        try (Statement st = srv.conexao.createStatement(); ResultSet rs = st.executeQuery(consulta)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    // Grava o motorista 7 no aparelho, como o cadastro grava, e abre a MainActivity.
    static MainActivity Abrir(boolean liberado, boolean adm) {
        pub.meubd = new bd(RuntimeEnvironment.getApplication());
        config c = new config();
        c.id = 7;
        c.motorista = "JOSE DA SILVA";
        c.placacavalo = "ABC1234";
        c.placareboque = "XYZ9876";
        c.liberado = liberado;
        c.adm = adm;
        pub.meubd.IncluirConfig(c);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Escolhe um item do menu de opções da MainActivity.
    static void Menu(MainActivity main, int item) {
        main.findViewById(R.id.tMnOpcoes).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    // Abre a tela que a atual pediu.
    static <T extends Activity> T Proxima(Activity atual, Class<T> classe) {
        Intent it = shadowOf(atual).getNextStartedActivity();
        assertEquals(classe.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(classe, it).setup().get();
    }

    // A tela terminou: o Android devolve o resultado à que a pediu.
    static void Voltar(Activity tela, Activity anterior) {
        shadowOf(anterior).receiveResult(tela.getIntent(), Activity.RESULT_CANCELED, null);
    }

    static void Digitar(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    static void Clicar(Activity tela, int id) {
        tela.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void Clicar(ListView lista, int posicao) {
        lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, posicao);
    }

    // Texto de uma vista da linha na posição da lista.
    static String Texto(ListView lista, int posicao, int id) {
        return ((TextView) lista.getAdapter().getView(posicao, null, lista).findViewById(id)).getText().toString();
    }

    static String Texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    static String Mensagem() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void Responder(int botao) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
