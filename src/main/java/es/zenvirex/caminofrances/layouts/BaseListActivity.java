/*
 * Activity base that gives AppCompat screens a ListFragment-style click hook for a ListView found
 * by id. getListView looks up the view on its first call and routes item clicks to
 * onListItemClick, which subclasses override.
 */
package es.zenvirex.caminofrances.layouts;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public abstract class BaseListActivity extends AppCompatActivity {
	private ListView listView;
	
	protected abstract int getListViewId();
	
	private void initListView(){
		this.listView = findViewById(getListViewId());
		if (this.listView == null){
			// Fails at once when the id from getListViewId is not in the current layout, for
			// example before setContentView has run.
			throw new RuntimeException("ListView cannot be null. Please set a valid " + "ListViewId");
		}
		this.listView.setOnItemClickListener(new ItemClickForwarder());
	}
	
	protected void onListItemClick(ListView list, View view, int position, long id){
		
	}
	
	/**
	 * Clicks reach onListItemClick only after this has been called once, because that first call
	 * attaches the listener.
	 */
	protected ListView getListView(){
		if (listView == null){
			initListView();
		}
		return this.listView;
	}
	
	private final class ItemClickForwarder implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onListItemClick((ListView) parent, view, position, id);			
		}

	}
}
