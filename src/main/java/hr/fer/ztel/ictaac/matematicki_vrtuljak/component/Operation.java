/*
 * Arithmetic operations, each paired with its display symbol, its integer calculation and a lookup
 * from an operator string.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.component;

public enum Operation {
	ADDITION("+"),
	SUBTRACTION("-"),
	MULTIPLICATION(Character.toString('\u2022')),
	DIVISION(":");

	private final String operator;

	private Operation(String operator) {
		this.operator = operator;
	}

	public String getOperator() {
		return operator;
	}

	/**
	 * DIVISION is Java integer division, so 7 : 2 gives 3 and any remainder is dropped.
	 */
	public int getResult(int operand1, int operand2) {
		switch(this) {
			case ADDITION:
				return operand1 + operand2;
			case SUBTRACTION:
				return operand1 - operand2;
			case MULTIPLICATION:
				return operand1 * operand2;
			case DIVISION:
				return operand1 / operand2;
			default:
				return -1;
		}
	}

	/**
	 * Only "+", "-" and "*" are matched exactly. Any other string, null included, returns
	 * DIVISION.
	 */
	public static Operation forOperator(String operator) {
		if ("+".equals(operator)) {
			return ADDITION;
		}
		if ("-".equals(operator)) {
			return SUBTRACTION;
		}
		if ("*".equals(operator)) {
			return MULTIPLICATION;
		}
		return DIVISION;
	}
}
