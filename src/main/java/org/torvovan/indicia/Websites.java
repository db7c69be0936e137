/*
 * Website row referenced by surveys and occurrences; its id is not generated.
 */
package org.torvovan.indicia;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Websites {
	@Id
	private Integer id;
}
