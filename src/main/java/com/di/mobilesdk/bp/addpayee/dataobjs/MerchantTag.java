/*
 * Merchant record read from XML, with a required id, name and global flag plus optional aliases,
 * group name, help text, revision and metadata. strict=false ignores elements not listed here. The
 * class has only getters, so its values come from parsing.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class MerchantTag {

	@Element(name = "id")
	private IdTag id;

	/**
	 * Inline list, so repeated alias elements appear directly inside the merchant; with none
	 * present the getter returns null.
	 */
	@ElementList(entry = "alias", inline = true, required = false)
	private List<String> alias;

	/**
	 * Read from the element named globle and required, so a merchant without it fails to parse.
	 */
	@Element(name = "globle")
	private boolean global;

	@Element(name = "groupName", required = false)
	private String groupName;

	@Element(name = "accountNumberHelpText", required = false)
	private String accountNumberHelpText;

	@Element(name = "name")
	private String name;

	@Element(name = "revision", required = false)
	private String revision;

	@Element(name = "metaData", required = false)
	private MetaDataTag metaData;

	public String getAccountNumberHelpText() {
		return accountNumberHelpText;
	}

	public List<String> getAlias() {
		return alias;
	}

	public String getGroupName() {
		return groupName;
	}

	public IdTag getId() {
		return id;
	}

	public MetaDataTag getMetaData() {
		return metaData;
	}

	public String getName() {
		return name;
	}

	public String getRevision() {
		return revision;
	}

	public boolean isGlobal() {
		return global;
	}

}
