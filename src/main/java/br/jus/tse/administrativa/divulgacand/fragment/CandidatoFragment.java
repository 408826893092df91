/*
 * Shows the detail screen of one candidate inside a host activity. onCreate reads the candidate id
 * and UF from the arguments and decides whether related-candidate buttons may appear, based on
 * which activity started the host. Each onResume hides the content, shows the message text and
 * asks the shared ContentManager for the candidate; the answer arrives later in taskFinished,
 * which hides the progress bar and either fills the views through ajustarValores or shows a
 * failure text. Related-candidate buttons open a new pager activity for a single candidate, and
 * favorite notifications mark the host's resultCode as an update.
 */
package br.jus.tse.administrativa.divulgacand.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import br.jus.tse.administrativa.divulgacand.Application;
import br.jus.tse.administrativa.divulgacand.Constants;
import br.jus.tse.administrativa.divulgacand.R;
import br.jus.tse.administrativa.divulgacand.activity.CandidatoViewPagerFragmentActivity;
import br.jus.tse.administrativa.divulgacand.activity.base.DivulgaCandSherlockFragmentActivity;
import br.jus.tse.administrativa.divulgacand.dao.ContentManager;
import br.jus.tse.administrativa.divulgacand.model.CandidatoDTO;
import br.jus.tse.administrativa.divulgacand.model.CorrelacionadoDTO;
import br.jus.tse.administrativa.divulgacand.tasks.Notifiable;
import br.jus.tse.administrativa.divulgacand.util.StringUtils;
import br.jus.tse.administrativa.divulgacand.widget.FavoritoImage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A fragment representing a single CandidatoDTO detail screen.
 */
public class CandidatoFragment extends Fragment implements Notifiable {

    // recebido do bundle
    private long idDocandidato;
    private String uf;
    /**
     * Passed as the last argument of getCandidato on each resume.
     */
    private boolean mostrarDialog = false;
    /**
     * Holds the last candidate delivered to taskFinished.
     */
    CandidatoDTO candidatoDTO;
    /**
     * Set once in onCreate; gates both kinds of related-candidate button in ajustarValores.
     */
    private boolean exibirBotoesCorrelacionados = false;

    private LinearLayout maiLinearLayout;

    private TextView naoEncontradoTextView;

    /**
     * The list fragments compare resultCode against RESULT_CANDIDATO_FRAGMENT_UPDATE to decide
     * whether to reload.
     */
    public final static int REQUEST_CANDIDATO_FRAGMENT = 6001;
    public final static int RESULT_CANDIDATO_FRAGMENT_OK = 6002;
    public final static int RESULT_CANDIDATO_FRAGMENT_UPDATE = 6003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// A retained instance keeps its fields across activity recreation, so onCreate and the
	// argument reads run once per fragment rather than once per rotation.
	setRetainInstance(true);

	Bundle bundle = getArguments();

	// The key uses a capital D; Bundle.getLong yields 0 when the key is absent.
	idDocandidato = bundle.getLong("idDoCandidato");
	uf = bundle.getString("uf");

	// getCallingActivity is non-null only when the host was started with startActivityForResult,
	// which this line requires.
	ComponentName callingActivity = getActivity().getCallingActivity();
	// Buttons are hidden when the caller is itself the pager activity; for example a caller named
	// "...CandidatoViewPagerFragmentActivity" makes endsWith true and the flag false, so related
	// candidates open only one level deep.
	exibirBotoesCorrelacionados = !callingActivity.getClassName().endsWith(CandidatoViewPagerFragmentActivity.class.getSimpleName()); 

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	ScrollView parent = null;
	if (container == null) {
	   // O fragmento está sendo criado como parte de um layout cujo conteúdo ainda não é visível.
	    parent = null;
	} else {
	    parent  = (ScrollView) inflater.inflate(R.layout.candidato_layout, container, false);
	    // Gives each candidate's root view an id derived from the candidate id; the int cast keeps
	    // only the low 32 bits of the long.
	    parent.setId((int) idDocandidato); 
	
	}
	return parent;
    }

    @Override
    public void onResume() {
	super.onResume();
	// Content stays hidden and the message visible until taskFinished runs, and this happens on
	// every resume, so each return to the screen fetches the candidate again.
	maiLinearLayout = (LinearLayout) getView().findViewById(R.id.main_candidatoLayout);
	maiLinearLayout.setVisibility(View.GONE);
	
	naoEncontradoTextView = (TextView) getView().findViewById(R.id.msg_candidato_layout);
	naoEncontradoTextView.setVisibility(View.VISIBLE);
	
	// The manager is a singleton also used by the list screens, so its context is set again right
	// before this screen's request.
	ContentManager.getInstance().setContext(getActivity());
	// The result comes back asynchronously through taskFinished as FETCH_TASK.CANDIDATO.
	ContentManager.getInstance().getCandidato(this, ((DivulgaCandSherlockFragmentActivity) getActivity()).getDataBase(), uf,
		idDocandidato, mostrarDialog);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// Stores false under "mostrarDialog" in the saved state.
	outState.putBoolean("mostrarDialog", false);

    }

    /**
     * Copies the candidate into the views; getPartido, getColigacao and getSituacao are
     * dereferenced directly, so they must be non-null.
     */
    private void ajustarValores(CandidatoDTO candidato) {
	ImageView fotoCandidatoImageView = (ImageView) getView().findViewById(R.id.fotoCandidato_candidatoLayout);
	FavoritoImage favoritoImage = (FavoritoImage) getView().findViewById(R.id.imageViewFavorite_candidatoLayout);
	// The favorite widget receives this fragment as its Notifiable, so it can report back through
	// taskFinished.
	favoritoImage.setNotifiable(this);
	favoritoImage.setCandidatoBase(candidato);

	TextView nomeUrnaTextView = (TextView) getView().findViewById(R.id.nomeUrna_candidatoLayout);
	TextView numeroTextView = (TextView) getView().findViewById(R.id.numeroCandidato_candidatoLayout);
	TextView nomeCompletoTextView = (TextView) getView().findViewById(R.id.nomeCompleto_candidatoLayout);
	TextView partidoTextView = (TextView) getView().findViewById(R.id.partido_candidatoLayout);
	TextView colicagaoTextView = (TextView) getView().findViewById(R.id.coligacao_candidatoLayout);
	TextView situacaoTextView = (TextView) getView().findViewById(R.id.situacao_candidatoLayout);
	TextView cargoTextView = (TextView) getView().findViewById(R.id.cargo_candidatoLayout);
	TextView siteCandiatoTextView = (TextView) getView().findViewById(R.id.siteCandidato_candidatoLayout);
	
	// Botões de correlacionados
	
	if (exibirBotoesCorrelacionados && candidato.getCorrelacionados() != null){
	    // Only two button slots exist: related entry 0 fills the first button and entry 1 the
	    // second, so the list must have at most two entries.
	    int[] viewButtonsCorrelacionados = {R.id.botao_verSuplenteUm,R.id.botao_verSuplenteDois};
	    for (int i =0; i<candidato.getCorrelacionados().size();i++){
		CorrelacionadoDTO correlacionadoDTO = candidato.getCorrelacionados().get(i);
		criarBotaoCandidatoRelacionado(viewButtonsCorrelacionados[i], correlacionadoDTO.getCodigoDeCargo(), correlacionadoDTO.getIdDoCandidato(), false);
	    }
	}
	
	// A candidate with a superior (id above 0) reuses the first button, labelled "Candidato
	// titular"; since this runs after the loop, it overwrites whatever the loop put on that
	// button.
	if (exibirBotoesCorrelacionados && candidato.getIdCandidatoSuperior() > 0){
	    criarBotaoCandidatoRelacionado(R.id.botao_verSuplenteUm, candidato.getCodigoDeCargo(), candidato.getIdCandidatoSuperior(), true);
	}
	// valores
	if (candidato.getFoto() != null) {
	    // BitmapFactory returns null for bytes it cannot decode, which leaves the image view
	    // empty.
	    InputStream inputStream = new ByteArrayInputStream(candidato.getFoto());
	    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
	    fotoCandidatoImageView.setImageBitmap(bitmap);
	}
	nomeUrnaTextView.setText(candidato.getNomeParaUrna());
	// Concatenating with "" makes a String, so the text overload of setText is chosen rather than
	// one taking a resource id.
	numeroTextView.setText(candidato.getNumero() + "");
	nomeCompletoTextView.setText(candidato.getNomeCompleto());
	// Party abbreviation and name are joined with " - ".
	partidoTextView.setText(StringUtils.retornaValorOuVazio(candidato.getPartido().getSigla()) + " - "
		+ StringUtils.retornaValorOuVazio(candidato.getPartido().getNome()));
	StringBuilder coligacao = new StringBuilder();
	coligacao.append(StringUtils.retornaValorOuVazio(candidato.getColigacao().getNome()));

	// With null participants only the coalition name is shown, without the " - " separator.
	if (candidato.getColigacao().getDescricaoDeParticipantes() != null) {
	    coligacao.append(" - ");
	    coligacao.append(StringUtils.retornaValorOuVazio(candidato.getColigacao().getDescricaoDeParticipantes()));
	}

	colicagaoTextView.setText(coligacao);

	// The office name is looked up from its code by ContentManager, not read from the candidate.
	cargoTextView.setText(ContentManager.getInstance().getNomeCargo(candidato.getCodigoDeCargo()));
	// Shows the short status, two spaces, then the full status in parentheses.
	situacaoTextView.setText(StringUtils.retornaValorOuVazio(candidato.getSituacao().getDescricaoReduzida()) + "  " + "("
		+ StringUtils.retornaValorOuVazio(candidato.getSituacao().getDescricao()) + ")");
	siteCandiatoTextView.setText(candidato.getPaginaWeb());
    }
    
    /**
     * candidatoTitular selects the fixed "Candidato titular" label instead of the office name;
     * idDoCandidato is final so the click listener can capture it.
     */
    private void criarBotaoCandidatoRelacionado(int resIdBotao, int codigoDeCargo, final long idDoCandidato, boolean candidatoTitular){
	    Button buttonCorrelacionado = (Button)getView().findViewById(resIdBotao); 
	    buttonCorrelacionado.setText(!candidatoTitular ?ContentManager.getInstance().getNomeCargo(codigoDeCargo): "Candidato titular");
	    buttonCorrelacionado.setVisibility(View.VISIBLE);
	    buttonCorrelacionado.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    Intent intent = new Intent(getActivity(), CandidatoViewPagerFragmentActivity.class);
		    // One-element arrays at position 0 make the pager show only the related candidate,
		    // looked up with this screen's UF.
		    long[] idDoCandidatoArray = {idDoCandidato};
		    String[] ufDoCandidatoArray = {uf};
		    intent.putExtra("idDoCandidatoArray", idDoCandidatoArray);
		    intent.putExtra("idDoCandidatoArrayPosition", 0);
		    intent.putExtra("ufDoCandidatoArray", ufDoCandidatoArray);
		    // Started from this fragment, the new pager activity sees the pager as its caller, so
		    // its own fragment hides the related buttons.
		    startActivityForResult(intent, REQUEST_CANDIDATO_FRAGMENT);
		    
		}
	    });
    }


    @Override
    public void taskFinished(int type, Object result) {
	// The candidate lookup. A missing view means the fragment is detached, so the result is
	// dropped.
	if (type == ContentManager.FETCH_TASK.CANDIDATO) {
	    View view = getView();
	    if (view != null) {
		// The progress bar is hidden whether or not a candidate came back.
		ProgressBar progressBar = (ProgressBar) (view.findViewById(R.id.progressbar_candidato_layout));
		progressBar.setVisibility(View.GONE);
		if (result != null) {
		    candidatoDTO = (CandidatoDTO) result;
		    // The message is swapped for the content before the values are filled in.
		    naoEncontradoTextView.setVisibility(View.GONE);
		    maiLinearLayout.setVisibility(View.VISIBLE);
		    ajustarValores(candidatoDTO);
		} else {
		    naoEncontradoTextView.setVisibility(View.VISIBLE);
		    naoEncontradoTextView.setText("N\u00e3o foi poss\u00edve exibir o registro solicitado.");
		    // The log names the app-wide selected UF rather than this fragment's uf field.
		    Log.e(Constants.TAG_LOG, "Falha ao buscar os dados do candidato " + idDocandidato + " de " + Application.getInstance().ufSelecionada);
		}
	    }
	    

	}
	// favorito marcado ou desmarcado
	if (type == ContentManager.FETCH_TASK.FAVORITO_ADD
		|| type == ContentManager.FETCH_TASK.FAVORITO_DEL) {
	    ((CandidatoViewPagerFragmentActivity) getActivity()).resultCode = CandidatoViewPagerFragmentActivity.RESULT_CANDIDATO_ACTIVITY_UPDATE;

	}

    }

    /**
     * Any canceled task closes the host activity, whatever its type.
     */
    @Override
    public void taskCanceled(int type) {
	((CandidatoViewPagerFragmentActivity) getActivity()).fechar();
    }
}
