/*
 * Binds a list of motorista items to list rows, showing each id and name. getView reuses the
 * recycled row when one is passed and inflates the constructor's layout only otherwise. Both views
 * are null-checked, so a layout missing either id still works.
 */
package br.com.midalix.jracao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.midalix.jracao.R;
import br.com.midalix.jracao.classes.motorista;

import java.util.ArrayList;

/**
 * The layout id is kept for inflation in getView.
 */
public class admotorista extends ArrayAdapter<motorista> {
    private Context mContext;
    private int resourceLayout;

    public admotorista(Context context, int resource, ArrayList<motorista> items) {
        super(context, resource, items);
        resourceLayout = resource;
        mContext = context;
    }

    @Override
    public View getView(int position, View linha, ViewGroup parent) {
        View v = linha;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(resourceLayout, null);
        }
        motorista m = getItem(position);
        TextView tRMotId = v.findViewById(R.id.tRMotId);
        TextView tRMotNome = v.findViewById(R.id.tRMotNome);
        if (tRMotId != null) {
            tRMotId.setText(String.valueOf(m.id));
        }
        if (tRMotNome != null) {
            tRMotNome.setText(m.nome);
        }
        return v;
    }
}
