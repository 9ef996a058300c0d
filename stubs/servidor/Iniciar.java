/*
 * A partida: faz a parte do hospedeiro Android, que aqui é o Robolectric. Sobe o servidor de
 * substituição (ServidorMysql) em loopback, abre a MainActivity como o Android abre, abre por cima
 * cada tela que ela pedir e imprime o que a tela da frente mostra.
 */
package servidor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.midalix.jracao.Api;
import br.com.midalix.jracao.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    @Test
    public void Partida() throws Exception {
        ServidorMysql srv = new ServidorMysql(0);
        Api.servidor = srv.Endereco();
        try {
            Activity tela = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent it;
            while ((it = shadowOf(tela).getNextStartedActivity()) != null) {
                tela = Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it).setup().get();
            }
            System.out.println("Servidor em " + srv.Endereco() + "\nTela: " + tela.getClass().getSimpleName());
            Mostrar(tela.getWindow().getDecorView());
        } finally {
            srv.Parar();
        }
    }

    private void Mostrar(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            System.out.println(t.length() > 0 ? "  " + t.getText() : "  [" + (t.getHint() == null ? "" : t.getHint()) + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) Mostrar(((ViewGroup) v).getChildAt(i));
        }
    }
}
