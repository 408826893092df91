/*
 * SUBSTITUTO do serviço web da eleição (HttpUtil.URL_BASE), que não pode ser acessado daqui.
 * Servidor HTTP local (com.sun.net.httpserver do JDK) que calcula cada resposta a partir de
 * candidatos.json, ao lado deste arquivo. Atende só os caminhos que o app pede:
 *   (a própria base)              resumo das candidaturas: total por UF e cargo, com o seu md5
 *   /UF/{UF}/candidatos/MD5       md5 da lista de candidatos da UF
 *   /UF/{UF}/candidatos           {"md5":..., "candidatos":[...]}
 *   /UF/{uf}/candidato/{id}       {"candidato":{...}} com a foto.png em base64; 404 se não existe
 * O app o encontra pela propriedade de sistema servico.url (ver getUrl()).
 */
package servico;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class ServicoEleicaoStub implements HttpHandler {

	private static final String BASE = "/eleicao/2014";

	private final ObjectMapper mapper = new ObjectMapper();
	private final JsonNode dados;
	private final byte[] foto;
	private final HttpServer servidor;

	private ServicoEleicaoStub() throws IOException {
		dados = mapper.readTree(ServicoEleicaoStub.class.getResourceAsStream("candidatos.json"));
		foto = ler(ServicoEleicaoStub.class.getResourceAsStream("foto.png"));
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		servidor.createContext(BASE, this);
		servidor.start();
	}

	/**
	 * Sobe o servidor numa porta livre do loopback.
	 */
	public static ServicoEleicaoStub iniciar() throws IOException {
		return new ServicoEleicaoStub();
	}

	/**
	 * Valor para a propriedade servico.url.
	 */
	public String getUrl() {
		return "http://" + servidor.getAddress().getAddress().getHostAddress() + ":" + servidor.getAddress().getPort() + BASE;
	}

	@Override
	public void handle(HttpExchange troca) throws IOException {
		String[] partes = troca.getRequestURI().getPath().substring(BASE.length()).split("/");
		byte[] corpo = null;

		if (partes.length <= 1) {
			corpo = json(resumo());
		} else if (partes.length >= 4 && partes[1].equals("UF")) {
			String uf = partes[2];
			if (partes.length == 4 && partes[3].equals("candidatos")) {
				ObjectNode lista = mapper.createObjectNode();
				lista.put("md5", md5(json(candidatosDaUF(uf))));
				lista.put("candidatos", candidatosDaUF(uf));
				corpo = json(lista);
			} else if (partes.length == 5 && partes[3].equals("candidatos") && partes[4].equals("MD5")) {
				corpo = md5(json(candidatosDaUF(uf))).getBytes("UTF-8");
			} else if (partes.length == 5 && partes[3].equals("candidato")) {
				JsonNode candidato = buscar(uf, partes[4]);
				if (candidato != null) {
					ObjectNode resposta = mapper.createObjectNode();
					resposta.put("candidato", detalhe(candidato));
					corpo = json(resposta);
				}
			}
		}

		if (corpo == null) {
			troca.sendResponseHeaders(404, -1);
		} else {
			troca.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			troca.sendResponseHeaders(200, corpo.length);
			OutputStream saida = troca.getResponseBody();
			saida.write(corpo);
			saida.close();
		}
		troca.close();
	}

	/**
	 * Um registro por UF presente nos dados e por cargo, com o total de candidatos contado.
	 */
	private ObjectNode resumo() throws IOException {
		Set<String> ufs = new LinkedHashSet<String>();
		for (JsonNode candidato : dados.get("candidatos")) {
			ufs.add(candidato.get("uf").getTextValue());
		}
		ArrayNode resumos = mapper.createArrayNode();
		for (String uf : ufs) {
			Iterator<Map.Entry<String, JsonNode>> cargos = dados.get("cargos").getFields();
			while (cargos.hasNext()) {
				Map.Entry<String, JsonNode> cargo = cargos.next();
				int codigo = Integer.parseInt(cargo.getKey());
				int total = 0;
				for (JsonNode candidato : dados.get("candidatos")) {
					if (candidato.get("uf").getTextValue().equals(uf) && candidato.get("codigoDeCargo").getIntValue() == codigo) {
						total++;
					}
				}
				ObjectNode resumo = resumos.addObject();
				resumo.put("ue", uf);
				resumo.put("codigoCargo", codigo);
				resumo.put("cargo", cargo.getValue().getTextValue());
				resumo.put("total", total);
			}
		}
		ObjectNode json = mapper.createObjectNode();
		json.put("candidaturaResumo", resumos);
		json.put("md5", md5(json(resumos)));
		return json;
	}

	private ArrayNode candidatosDaUF(String uf) {
		String[] campos = { "idDoCandidato", "numero", "codigoDeCargo", "nomeParaUrna", "nomeCompleto", "situacao",
				"situacaoDetalhe", "siglaDoPartido", "nomeDaColigacao", "dataDaUltimaAtualizacao" };
		ArrayNode lista = mapper.createArrayNode();
		for (JsonNode candidato : dados.get("candidatos")) {
			if (candidato.get("uf").getTextValue().equals(uf)) {
				ObjectNode item = lista.addObject();
				for (String campo : campos) {
					item.put(campo, candidato.get(campo));
				}
			}
		}
		return lista;
	}

	private JsonNode buscar(String uf, String id) {
		for (JsonNode candidato : dados.get("candidatos")) {
			if (candidato.get("uf").getTextValue().equals(uf) && candidato.get("idDoCandidato").asText().equals(id)) {
				return candidato;
			}
		}
		return null;
	}

	private ObjectNode detalhe(JsonNode candidato) {
		ObjectNode detalhe = mapper.createObjectNode();
		for (String campo : new String[] { "idDoCandidato", "numero", "codigoDeCargo", "nomeParaUrna", "nomeCompleto", "uf",
				"paginaWeb", "idCandidatoSuperior" }) {
			detalhe.put(campo, candidato.get(campo));
		}
		detalhe.put("dataUltimaAtualizacao", candidato.get("dataDaUltimaAtualizacao"));
		detalhe.put("foto", foto);

		String sigla = candidato.get("siglaDoPartido").getTextValue();
		ObjectNode partido = detalhe.putObject("partido");
		partido.put("numero", dados.get("partidos").get(sigla).get("numero"));
		partido.put("sigla", sigla);
		partido.put("nome", dados.get("partidos").get(sigla).get("nome"));

		ObjectNode coligacao = detalhe.putObject("coligacao");
		coligacao.put("nome", candidato.get("nomeDaColigacao"));
		coligacao.put("descricaoDeParticipantes", candidato.get("descricaoDeParticipantes"));

		ObjectNode situacao = detalhe.putObject("situacao");
		situacao.put("descricao", candidato.get("situacao"));
		situacao.put("descricaoReduzida", candidato.get("situacaoDetalhe"));

		// Vice e suplentes apontam o titular em idCandidatoSuperior
		ArrayNode correlacionados = detalhe.putArray("correlacionados");
		for (JsonNode outro : dados.get("candidatos")) {
			if (outro.get("idCandidatoSuperior").getLongValue() == candidato.get("idDoCandidato").getLongValue()
					&& correlacionados.size() < 2) {
				ObjectNode correlacionado = correlacionados.addObject();
				correlacionado.put("idDoCandidato", outro.get("idDoCandidato"));
				correlacionado.put("codigoDeCargo", outro.get("codigoDeCargo"));
			}
		}
		return detalhe;
	}

	private byte[] json(JsonNode no) throws IOException {
		return mapper.writeValueAsBytes(no);
	}

	private static String md5(byte[] conteudo) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(conteudo)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] ler(InputStream entrada) throws IOException {
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int lidos;
		while ((lidos = entrada.read(buffer)) > 0) {
			saida.write(buffer, 0, lidos);
		}
		entrada.close();
		return saida.toByteArray();
	}
}
