/*
 * Adapts a list of bank records for an Android list view, turning each record into a row built
 * from the banks_list layout. The adapter keeps the caller's list by reference, so
 * addListItemToAdapter appends to that same list and then tells the attached view to redraw. Each
 * getView call inflates a new row and fills its text fields from the record at that position. It
 * hides the operation and variation lines when they hold no value, and tags the row with its
 * record so a click handler can read it back.
 */
package br.com.syrivel.svmobileapp.Banks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import java.util.List;

public class BanksListAdapter extends BaseAdapter
{
	// Variaveis
	private Context mContext;
	private List<BanksList> mBanksList;

	// Construtor
	public BanksListAdapter( Context c, List<BanksList> ls ) {
		mContext = c;
		// The list is stored, not copied, so later changes the caller makes to it show in the
		// adapter; it must be non-null because getCount calls size on it.
		mBanksList = ls;
	}

	public void addListItemToAdapter( List<BanksList> list ) {
		// notifyDataSetChanged has to follow addAll, otherwise the list view keeps its old count
		// and rows.
		mBanksList.addAll( list );
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mBanksList.size();
	}

	@Override
	public Object getItem( int position ) {
		return mBanksList.get( position );
	}

	@Override
	public long getItemId( int position ) {
		// The id is only the position, so a row's id changes if items are inserted before it.
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		// convertView is never reused, so every call inflates a new row.
		View v = View.inflate( mContext, R.layout.banks_list, null );

		TextView tvID = ( TextView ) v.findViewById( R.id.tv_id );
		tvID.setText( String.valueOf( mBanksList.get( position ).getId() ) );

		TextView tvBanco = ( TextView ) v.findViewById( R.id.tv_banco );
		// For example, code "123" and name "Example" display as "123 - Example".
		tvBanco.setText( mBanksList.get( position ).getCodigo() + " - " + mBanksList.get( position ).getNome() );

		TextView tvAgencia = ( TextView ) v.findViewById( R.id.tv_agencia );
		tvAgencia.setText( "Agência: " + mBanksList.get( position ).getAgencia() );

		TextView tvConta = ( TextView ) v.findViewById( R.id.tv_conta );
		tvConta.setText( "Conta: " + mBanksList.get( position ).getConta() );

		TextView tvTipo = ( TextView ) v.findViewById( R.id.tv_tipo );
		tvTipo.setText( "Tipo: " + mBanksList.get( position ).getTipo() );


		TextView tvCedente = ( TextView ) v.findViewById( R.id.tv_cedente );
		tvCedente.setText( "Cedente: " + mBanksList.get( position ).getCedente() );

		TextView tvOperacao = ( TextView ) v.findViewById( R.id.tv_operacao );
		// A value made only of spaces, or "no" in any letter case (such as " No "), counts as
		// empty and hides the line; getOperacao must not return null here.
		if ( mBanksList.get( position ).getOperacao().trim().isEmpty() ||
				mBanksList.get( position ).getOperacao().trim().toUpperCase().equals( "NO" ) ) {
			tvOperacao.setVisibility( View.GONE );
		} else {
			tvOperacao.setVisibility( View.VISIBLE );
			tvOperacao.setText( "Operação: " + mBanksList.get( position ).getOperacao() );
		}

		TextView tvVariacao = ( TextView ) v.findViewById( R.id.tv_variacao );
		// Same rule as the operation line: blank or "NO" after trimming and upper-casing hides the
		// variation line.
		if ( mBanksList.get( position ).getVariacao().trim().isEmpty() ||
				mBanksList.get( position ).getVariacao().trim().toUpperCase().equals( "NO" ) ) {
			tvVariacao.setVisibility( View.GONE );
		} else {
			tvVariacao.setVisibility( View.VISIBLE );
			tvVariacao.setText( "Variação: " + mBanksList.get( position ).getVariacao() );
		}

		// The tag holds the record itself, so a listener can get it from the clicked view without
		// using the position.
		v.setTag( mBanksList.get( position ) );

		return v;
	}
}
