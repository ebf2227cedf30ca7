/*
 * Pairs a currency code with an amount, and both are optional in XML, so either may be null after
 * parsing. The fixed serialVersionUID keeps the stream identifier from changing when the class is
 * recompiled.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This class holds the money object information
 */
@Root(name = "", strict = false)
public class P2PMoney implements Serializable
{
    private static final long serialVersionUID = -5908882284744006800L;

    @Element(name = "currencyCode", required = false)
    private P2PCurrencyCodeEnum currencyCode;

    /**
     * BigDecimal keeps decimal amounts exact, so currency values avoid binary floating-point
     * rounding.
     */
    @Element(name = "amount", required = false)
    private BigDecimal amount;


    public BigDecimal getAmount()
    {
        return this.amount;
    }


    public P2PCurrencyCodeEnum getCurrencyCode()
    {
        return this.currencyCode;
    }


    public void setAmount(final BigDecimal amount)
    {
        this.amount = amount;
    }


    public void setCurrencyCode(final P2PCurrencyCodeEnum currencyCode)
    {
        this.currencyCode = currencyCode;
    }


    @Override
    public String toString()
    {
        return "P2PMoney [currencyCode=" + this.currencyCode + ", amount=" + this.amount + "]";
    }

}
