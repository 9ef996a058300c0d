/*
 * Binds a list of despesas to list rows, showing each item's id and description. getView reuses
 * the recycled row when one is passed and inflates the constructor's layout only when it is null.
 * Each TextView is filled only if the layout contains it, so a layout missing an id still renders.
 */
package br.com.midalix.jracao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.midalix.jracao.R;
import br.com.midalix.jracao.classes.despesas;

import java.util.ArrayList;

public class addespesas extends ArrayAdapter<despesas> {
    private Context mContext;
    private int resourceLayout;

    public addespesas(Context context, int resource, ArrayList<despesas> items) {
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
        despesas despesa = getItem(position);
        TextView tRDespId = v.findViewById(R.id.tRDespId);
        TextView tRDespDescricao = v.findViewById(R.id.tRDespDescricao);
        if (tRDespId != null) {
            // The int id is turned into a String so setText shows it as text, not as a resource
            // id.
            tRDespId.setText(String.valueOf(despesa.id));
        }
        if (tRDespDescricao != null) {
            tRDespDescricao.setText(despesa.descricao);
        }
        return v;
    }
}
