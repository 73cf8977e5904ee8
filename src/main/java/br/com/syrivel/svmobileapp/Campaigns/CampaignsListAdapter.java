/*
 * Feeds campaign records into an Android list view, inflating a campaigns_list row for each
 * position and filling it with the campaign's id, code, type, description and name. The start and
 * end dates go through the shared MaskString formatter before they are shown. The list is held by
 * reference: addListItemToAdapter appends and redraws, while the getter and setter expose or
 * replace the live list without redrawing.
 */
package br.com.syrivel.svmobileapp.Campaigns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;

import java.util.ArrayList;
import java.util.List;

public class CampaignsListAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * Held as the caller's own list, not a copy, so it must be non-null before getCount is called.
	 */
	private ArrayList<CampaignsList> mCampaignsList;

	/**
	 * One shared formatter from MaskString.getInstance, used for both date fields.
	 */
	private MaskString maskString = MaskString.getInstance();
	
	public CampaignsListAdapter( Context c, ArrayList<CampaignsList> ls ) {
		mContext = c;
		mCampaignsList = ls;
	}
	
	public void addListItemToAdapter( List<CampaignsList> list ) {
		mCampaignsList.addAll( list );
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCampaignsList.size();
	}
	
	@Override
	public Object getItem( int position ) {
		return mCampaignsList.get( position );
	}

	@Override
	public long getItemId( int position ) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		// convertView is ignored, so each row is inflated from scratch.
		View v = View.inflate( mContext, R.layout.campaigns_list, null );

		TextView tvID = ( TextView ) v.findViewById( R.id.tv_id );
		tvID.setText( String.valueOf( mCampaignsList.get( position ).getId() ) );

		TextView tvCodigo = ( TextView ) v.findViewById( R.id.tv_codigo );
		tvCodigo.setText( mCampaignsList.get( position ).getCode() );
		
		TextView tvTipo =  ( TextView ) v.findViewById( R.id.tv_type );
		tvTipo.setText( mCampaignsList.get( position ).getType() );
		
		TextView tvInicial =  ( TextView ) v.findViewById( R.id.tv_date_initial );
		// The raw initial date is passed through DateTotvs and the formatted text is shown.
		tvInicial.setText( maskString.DateTotvs( mCampaignsList.get( position ).getInitialDate() ) );
		
		TextView tvFinal =  ( TextView ) v.findViewById( R.id.tv_date_final );
		tvFinal.setText( maskString.DateTotvs( mCampaignsList.get( position ).getFinalDate() ) );

		TextView tvCategory =  ( TextView ) v.findViewById( R.id.tv_description );
		tvCategory.setText( mCampaignsList.get( position ).getDescription() );
		
		TextView tvCampanha =  ( TextView ) v.findViewById( R.id.tv_campaign );
		tvCampanha.setText( mCampaignsList.get( position ).getCampaign() );

		// The row carries its record as a tag so click handlers can read the campaign directly.
		v.setTag( mCampaignsList.get( position ) );

		return v;
	}

	/**
	 * Returns the live list, so edits made through it change what the adapter shows after the next
	 * redraw.
	 */
	public ArrayList<CampaignsList> getmCampaignsList() {
		return mCampaignsList;
	}

	public void setmCampaignsList( ArrayList<CampaignsList> mCampaignsList ) {
		// Replacing the list does not call notifyDataSetChanged; the caller must do so for the
		// view to show the new data.
		this.mCampaignsList = mCampaignsList;
	}
}
