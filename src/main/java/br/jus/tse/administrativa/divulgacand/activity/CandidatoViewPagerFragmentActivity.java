/*
 * Shows candidates in a swipeable pager. onCreate reads the candidate id array, the start position
 * and the UF array from the launching Intent into public fields. It then builds the pager adapter
 * with this activity and opens it at the start position. Leaving through back or any action bar
 * item sets resultCode as the result and finishes.
 */
package br.jus.tse.administrativa.divulgacand.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.activity.base.DivulgaCandSherlockFragmentActivity;
import br.jus.tse.administrativa.divulgacand.adapter.CandidatoPagerAdapter;

import com.actionbarsherlock.view.MenuItem;

public class CandidatoViewPagerFragmentActivity extends DivulgaCandSherlockFragmentActivity {

	public final static int REQUEST_CANDIDATO_ACTIVITY = 6001;
	public final static int RESULT_CANDIDATO_ACTIVITY_OK = 6002; 
	public final static int RESULT_CANDIDATO_ACTIVITY_UPDATE = 6003; 
	/**
	 * Starts as OK; because the field is public, other code can switch it to
	 * RESULT_CANDIDATO_ACTIVITY_UPDATE before fechar reports it to the caller.
	 */
	public int		  resultCode = RESULT_CANDIDATO_ACTIVITY_OK;		

	private PagerAdapter mPagerAdapter;

	public long[]		idDoCandidatoArray;
	public int			idDoCandidatoArrayPosition;
	
	public String[] 	ufDoCandidatoArray;
	   
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.candidato_fragment_layout);		
		
		int qtdeCandidatos=10;

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		//Get the list of candidate ids from the Intent. 
		idDoCandidatoArray = getIntent().getLongArrayExtra("idDoCandidatoArray");
		// Defaults to 0, so without this extra the pager opens on the first page.
		idDoCandidatoArrayPosition = getIntent().getIntExtra("idDoCandidatoArrayPosition", 0);		
		ufDoCandidatoArray = getIntent().getStringArrayExtra("ufDoCandidatoArray");
		
		//Initialise Pagers.
		initialisePaging(qtdeCandidatos);
	}

	private void initialisePaging(int qtdeCandidatos) {
		mPagerAdapter = new CandidatoPagerAdapter(this, super.getSupportFragmentManager());
		ViewPager pager = (ViewPager) super.findViewById(R.id.viewpager);
		pager.setAdapter(mPagerAdapter);

		//Set current item
		pager.setCurrentItem(idDoCandidatoArrayPosition);
	}	

	/**
	 * Every item, not just Up, closes the screen here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//Up navigation	        	        
		fechar();
		return super.onOptionsItemSelected(item);
	}

	public void onBackPressed() {
		fechar();
	}	

	public void fechar() {
		setResult(resultCode);
		finish();
	}

}
