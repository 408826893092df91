package br.jus.tse.administrativa.divulgacand.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.jus.tse.administrativa.divulgacand.activity.CandidatoViewPagerFragmentActivity;
import br.jus.tse.administrativa.divulgacand.fragment.CandidatoFragment;

/**
 * This is called those objects that supports the ViewPager component ({@link ViewPager}, in other words,
 * a set of {@link Fragment}'s
 * 
 */
public class CandidatoPagerAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * The activity supplies the parallel idDoCandidatoArray and ufDoCandidatoArray that define the
	 * pages.
	 */
	private CandidatoViewPagerFragmentActivity context;

    public CandidatoPagerAdapter(CandidatoViewPagerFragmentActivity context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * This method will be invoked when a page is requested to create.
     */
    @Override
    public Fragment getItem(int position) {
    	
    	Bundle args = new Bundle();
		// Index i of both arrays must describe the same candidate, and the uf array must be at
		// least as long as the id array, which sets the page count.
		args.putLong("idDoCandidato", context.idDoCandidatoArray[position]);
		args.putString("uf", context.ufDoCandidatoArray[position]);
		
        Fragment fragment = Fragment.instantiate(context, CandidatoFragment.class.getName(), args);
        // Fragment.instantiate already attaches args when they are not null, so this second
        // setArguments call passes the same bundle again.
        fragment.setArguments(args);
        
        return fragment;
    }

    /**
     * Returns the number of pages of this adapter
     */
    @Override
    public int getCount() {
        return context.idDoCandidatoArray.length;
    }
        
}
