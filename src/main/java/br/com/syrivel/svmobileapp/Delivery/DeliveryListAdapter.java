/*
 * Builds list rows for delivery records. Each getView call inflates a delivery_list row and fills
 * in the code, product, provider, brand, expected date, quantity, amount to deliver and status. A
 * record with a blank date and status and zero in both quantity fields has those four lines
 * hidden, and a message saying there is no delivery data shows in their place.
 * addListItemToAdapter appends to the caller's list, which the adapter holds by reference, and
 * then redraws.
 */
package br.com.syrivel.svmobileapp.Delivery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;

import java.util.List;

public class DeliveryListAdapter extends BaseAdapter
{
	// Variaveis
	private Context mContext;
	/**
	 * Shared with the caller, not copied; getCount needs it to be non-null.
	 */
	private List<Delivery> mDeliveryList;

	// Construtor
	public DeliveryListAdapter( Context c, List<Delivery> ls ) {
		mContext = c;
		mDeliveryList = ls;
	}

	public void addListItemToAdapter( List<Delivery> list ) {
		mDeliveryList.addAll( list );
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDeliveryList.size();
	}

	@Override
	public Object getItem( int position ) {
		return mDeliveryList.get( position );
	}

	@Override
	public long getItemId( int position ) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		View v = View.inflate( mContext, R.layout.delivery_list, null );

		TextView tvNoDelivered = ( TextView ) v.findViewById( R.id.tv_nodelivered );
		// The no-delivery message starts hidden and is shown only by the empty-record branch
		// below; rows are never reused, so no state carries over between them.
		tvNoDelivered.setVisibility( View.GONE );

		TextView tvID = ( TextView ) v.findViewById( R.id.tv_id );
		tvID.setText( String.valueOf( mDeliveryList.get( position ).getId() ) );
		
		TextView tvCode = ( TextView ) v.findViewById( R.id.tv_code );
		tvCode.setText( mDeliveryList.get( position ).getCode() );

		TextView tvProduct = ( TextView ) v.findViewById( R.id.tv_product );
		tvProduct.setText( mDeliveryList.get( position ).getProduct() );
		
		TextView tvProvider = ( TextView ) v.findViewById( R.id.tv_provider );
		tvProvider.setText( mDeliveryList.get( position ).getProvider() );
		
		TextView tvBrand = ( TextView ) v.findViewById( R.id.tv_brand );
		tvBrand.setText( "Marca: " + mDeliveryList.get( position ).getBrand() );
		
		TextView tvDate = ( TextView ) v.findViewById( R.id.tv_date );
		tvDate.setText( "Previsão de entrega: " + mDeliveryList.get( position ).getDate() );

		TextView tvQuantity = ( TextView ) v.findViewById( R.id.tv_quantity );
		// The quantity is followed by the unit of measure, e.g. quantity 10 with unit "UN" shows
		// "Quantidade: 10 UN".
		tvQuantity.setText( "Quantidade: " + mDeliveryList.get( position ).getQuantity() + " " + mDeliveryList.get( position ).getUm() );

		TextView tvDelivered = ( TextView ) v.findViewById( R.id.tv_delivered );
		// The "A Entregar" line shows the getDelivered amount in the same unit as the quantity.
		tvDelivered.setText( "A Entregar: " + mDeliveryList.get( position ).getDelivered() + " " + mDeliveryList.get( position ).getUm() );

		TextView tvStatus = ( TextView ) v.findViewById( R.id.tv_status );
		tvStatus.setText( mDeliveryList.get( position ).getStatus() );

		// All four checks must hold, so a record with a blank date but quantity 5 still shows its
		// lines; getDate and getStatus must not return null.
		if ( mDeliveryList.get( position ).getDate().trim().equals( "" ) && mDeliveryList.get( position ).getStatus().trim().equals( "" ) &&
			 mDeliveryList.get( position ).getQuantity() == 0 && mDeliveryList.get( position ).getDelivered() == 0 ) {
			tvDate.setVisibility( View.GONE );
			tvQuantity.setVisibility( View.GONE );
			tvDelivered.setVisibility( View.GONE );
			tvStatus.setVisibility( View.GONE );
			// Only in this case does the row swap its delivery details for the fixed no-data
			// message.
			tvNoDelivered.setText( "Nenhum dado de entrega para esse produto!" );
			tvNoDelivered.setVisibility( View.VISIBLE );
		}

		v.setTag( mDeliveryList.get( position ) );

		return v;
	}
}
