/*
 * Table layout that fills itself from header_dis as soon as it is built, so it can be declared
 * directly in XML.
 */
package es.zenvirex.caminofrances.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableLayout;

import es.zenvirex.caminofrances.R;

public class HeaderDis extends TableLayout {
	
	public HeaderDis(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot set to true, the inflated rows are added as children of this table.
		inflater.inflate(R.layout.header_dis, this, true);
	}

}
