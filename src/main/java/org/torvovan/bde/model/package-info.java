/**
 * Exchange model of the floradaten export; fields map to the elements of MBCS_XML_FloraMV_V1.0.xsd
 * in declaration order.
 */
@XmlSchema(namespace = "http://www.example.org/export", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.FIELD)
package org.torvovan.bde.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
