/*
 * List row that shows a locality's name, its province and an albergue count with the correct
 * plural form. setProvince looks up the three text views on every call and then fills them from a
 * LocalityCount.
 */
package es.zenvirex.caminofrances.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.route.LocalityCount;

public class LocationListItem extends RelativeLayout {
	
	private TextView nameView;
	private TextView provinceView;
	private TextView countView;
	private Resources resources;
	
	public LocationListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = this.getResources();
	}
	
	
	
	/**
	 * The row's children must already be inflated; an id that is missing leaves its field null.
	 */
	public void findViews(){
		nameView = (TextView) this.findViewById(R.id.localidadItem);
		provinceView = (TextView) this.findViewById(R.id.provinceItem);
		countView = (TextView) this.findViewById(R.id.numAlbergues);
	}
	
	public void setProvince (LocalityCount location){
		findViews();
		
		int num = location.getAlbergueCount();
		
		
		nameView.setText(location.getPlaceName());
		provinceView.setText(String.format("%s :", location.getProvince()));
		
		// num is both the plural selector and the format argument; in English, for example, 1
		// picks the singular form and 3 picks the plural form with 3 inserted.
		String text = resources.getQuantityString(R.plurals.num_albergues, num, num);
				
		countView.setText(text);
	}

}
