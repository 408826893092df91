package br.jus.tse.administrativa.divulgacand.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CargoTest {

	@Test
	public void habilitaOsCargosDaUFComCandidatos() {
		// Presidente e vice só no BR
		assertEquals(true, cargo(1, 3).isEnabled("BR"));
		assertEquals(false, cargo(3, 3).isEnabled("BR"));
		assertEquals(false, cargo(2, 3).isEnabled("SP"));
		// Distrital só no DF, estadual só nos estados; os demais nos dois
		assertEquals(true, cargo(8, 3).isEnabled("DF"));
		assertEquals(false, cargo(7, 3).isEnabled("DF"));
		assertEquals(true, cargo(7, 3).isEnabled("SP"));
		assertEquals(false, cargo(8, 3).isEnabled("SP"));
		// Codes 10 in DF and 5 in SP are cargos enabled in both kinds of UF.
		assertEquals(true, cargo(10, 3).isEnabled("DF"));
		assertEquals(true, cargo(5, 3).isEnabled("SP"));
		// Sem candidatos, desabilitado em qualquer UF
		assertEquals(false, cargo(1, 0).isEnabled("BR"));
		assertEquals(false, cargo(3, 0).isEnabled("SP"));
	}

	private static Cargo cargo(int codigo, int quantidade) {
		Cargo cargo = new Cargo();
		cargo.setCodigoDeCargo(codigo);
		cargo.setQuantidadeCandidatos(quantidade);
		return cargo;
	}
}
