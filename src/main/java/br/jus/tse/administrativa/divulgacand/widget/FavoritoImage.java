/*
 * Shows and toggles a candidate's favorite flag. A click asks ContentManager to add or remove the
 * favorite, with this view as listener. The resulting taskFinished callback swaps the drawable,
 * the string tag and the model flag, and then forwards the result to an optional parent
 * Notifiable. Nothing changes on the click itself, only when the task reports back.
 */
package br.jus.tse.administrativa.divulgacand.widget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.activity.CandidatoViewPagerFragmentActivity;
import br.jus.tse.administrativa.divulgacand.activity.MainActivity;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.model.CandidatoBase;
import br.jus.tse.administrativa.divulgacand.tasks.Notifiable;

public class FavoritoImage extends ImageView implements Notifiable, View.OnClickListener {

    private CandidatoBase candidatoBase;

    private Notifiable notifiable;
    
    private Context context;
   

    public FavoritoImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Every constructor registers the view as its own click listener.
        this.setOnClickListener(this);
    }

    public FavoritoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOnClickListener(this);
    }

    public FavoritoImage(Context context) {
        super(context);
        this.context = context;
        this.setOnClickListener(this);
    }
    
    public CandidatoBase getCandidatoBase() {
		return candidatoBase;
	}

	/**
	 * The tag mirrors the flag as the string "true" or "false", which onClick reads, so this must
	 * be called before the first click.
	 */
	public void setCandidatoBase(CandidatoBase candidatoBase) {

		this.candidatoBase = candidatoBase;

		if(candidatoBase.isFavoritado()){
			this.setImageResource(R.drawable.favorito_sim);
			this.setTag("true");
		}else{
			this.setImageResource(R.drawable.favorito_nao);
			this.setTag("false");
		}

	}

	public void setNotifiable(Notifiable notifiable) {
		this.notifiable = notifiable;
	}

    /**
     * On removal, if the host is a MainActivity showing the favorites list, that list is reloaded
     * with the activity as listener. The result object is not used here and is only passed on.
     */
    @Override
    public void taskFinished(int tipo, Object result) {
    	// favorito adicionado
    	if(tipo == ContentManager.FETCH_TASK.FAVORITO_ADD){
    		this.setImageResource(R.drawable.favorito_sim);
    		this.setTag("true");
    		candidatoBase.setFavoritado(true);
    	}
    	// favorito removido
    	if(tipo == ContentManager.FETCH_TASK.FAVORITO_DEL){
    		this.setImageResource(R.drawable.favorito_nao);
    		this.setTag("false");
    		candidatoBase.setFavoritado(false);
    		
    		// recarrega a lista quando a tela corrente é a de favoritos
    		if(this.context instanceof MainActivity){
    			MainActivity mainActivity = (MainActivity)this.context;
    			if(mainActivity.tela_corrente == MainActivity.TELA_LISTA_FAVORITOS){
    				ContentManager.getInstance().buscarFavoritos((Notifiable)this.context, mainActivity.getDataBase(), false);
    			}
    		}
    	}
    	
        // notifica somente pro pai que está escutando.
        if(notifiable != null){
        	notifiable.taskFinished(tipo, result);
        }
    }

    @Override
    public void taskCanceled(int tipo) {
    }

	/**
	 * The database comes from the host activity; any other host leaves db null. A tag of "false"
	 * means add, and anything else means remove.
	 */
	@Override
	public void onClick(View v) {
		SQLiteDatabase db = null;
		if(context instanceof MainActivity){
			db = ((MainActivity)context).getDataBase();
		}else if(context instanceof CandidatoViewPagerFragmentActivity){
			db = ((CandidatoViewPagerFragmentActivity)context).getDataBase();
		}
		if(((String)this.getTag()).equalsIgnoreCase("false")){
			ContentManager.getInstance().adicionarFavorito(this, db, candidatoBase.getIdDoCandidato());
		}else{
			ContentManager.getInstance().removerFavorito(this, db, candidatoBase.getIdDoCandidato());
		}
		
	}
}
