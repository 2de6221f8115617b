/*
 * Plain JUnit checks of Operation: getResult uses integer arithmetic, so 11 divided by 5 gives 2
 * and 3 minus 5 gives -2, and a zero divisor throws ArithmeticException.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.component;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OperationTest {

	@Test
	public void resultsOfEachOperation() {
		assertEquals(12, Operation.ADDITION.getResult(7, 5));
		assertEquals(-2, Operation.SUBTRACTION.getResult(3, 5));
		assertEquals(35, Operation.MULTIPLICATION.getResult(7, 5));
		assertEquals(2, Operation.DIVISION.getResult(11, 5));
	}

	@Test(expected = ArithmeticException.class)
	public void divisionByZeroThrows() {
		Operation.DIVISION.getResult(1, 0);
	}

	@Test
	public void forOperatorMapsTheSettingsSymbols() {
		assertEquals(Operation.ADDITION, Operation.forOperator("+"));
		assertEquals(Operation.SUBTRACTION, Operation.forOperator("-"));
		assertEquals(Operation.MULTIPLICATION, Operation.forOperator("*"));
		assertEquals(Operation.DIVISION, Operation.forOperator("/"));
		// Any other symbol, including null and MULTIPLICATION's own displayed operator, maps to
		// DIVISION.
		assertEquals(Operation.DIVISION, Operation.forOperator(Operation.MULTIPLICATION.getOperator()));
		assertEquals(Operation.DIVISION, Operation.forOperator(null));
	}
}
