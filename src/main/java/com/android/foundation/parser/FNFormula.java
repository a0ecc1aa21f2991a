/*
 * Evaluates an arithmetic expression tree built from nested maps, in which each node holds an
 * operator name and a list of operands. An operand can be a literal number, a numeric string, a
 * key to look up, or another node. Keys are resolved against a map or an FNObject, either
 * directly, as an "@Avg_" average, or over an index range. Nested nodes are evaluated first, and
 * the parent then combines their results. A node made by formula(Throwable) is marked as an error
 * and returns 0.0 from every compute overload that checks the flag.
 */
package com.android.foundation.parser;

import com.android.foundation.FNObject;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.logger.FNLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang3.math.NumberUtils;

public class FNFormula {
    
    /**
     * Operands in key order. Each is a nested FNFormula, a Number, or a String that is either a
     * numeric literal or a key to resolve.
     */
    private Vector<Object> array;
    /**
     * Operator name taken from the map's "TYPE" entry. The compute methods recognise "ADD",
     * "SUBTRACT", "DIVIDE" and "MUTLIPLY".
     */
    private String oper;
    private boolean isError;
    private String errorDesc;
    /**
     * Shared 0.0 result returned by every fallback path: error nodes, missing values, unparsable
     * strings, no operands, and division by zero.
     */
    private Double ZERO_DOUBLE = 0.0;
    
    /**
     * Removes "TYPE" from the caller's map, then reads KEY1 through KEYn, where n is the entry
     * count left after that removal. Any missing key is skipped. For example, {TYPE, KEY1, KEY3}
     * leaves n = 2, so KEY1 is read, KEY2 is absent and KEY3 is never reached.
     */
    public FNFormula(Map<?, ?> map) {
        array = new Vector<>();
        oper = (String) map.get("TYPE");
        map.remove("TYPE");
        for(int i=1;i<=map.size();i++) {
            Object obj = map.get("KEY"+i);
            if(obj != null) {
                if(obj instanceof Map) {
                    // A nested map becomes a child node built recursively with the same rules.
                    array.addElement(new FNFormula((Map<?, ?>)obj));
                } else {
                    array.addElement(obj);
                }
            }
        }
    }
    
    private FNFormula() {
        array = new Vector<>();
    }
    
    /**
     * Collects the names of the leaves that are not numeric, depth first, including those in
     * nested nodes. Duplicates are kept, and an error node returns an empty list.
     */
    public List<String> formulaKeys() {
        List<String> keys = new ArrayList<>();
        for (Object obj : array) {
            if(obj instanceof FNFormula) {
                keys.addAll(((FNFormula) obj).formulaKeys());
            } else {
                if (!NumberUtils.isCreatable(obj.toString()))
                    keys.add(obj.toString());
            }
        }
        return keys;
    }
    
    private boolean containsDivide(){
        return "DIVIDE".equals(oper);
    }
    
    /*
    * if current formula or any nested formula contains divide operation
    * */
    public boolean containsDivideOpr(){
        if (containsDivide()){
            return true;
        }
        return containsDivideFormula();
    }
    
    /**
     * Walks the direct operands and asks each nested node, through containsDivideOpr, whether it
     * or any of its own children divides.
     */
    private boolean containsDivideFormula(){
        for (Object ob: array){
            if(ob instanceof FNFormula){
                if (((FNFormula) ob).containsDivideOpr()){
                    return true;
                }
            }else if (containsDivide()){
                return true;
            }
        }
        return false;
    }
    
    public Number compute(Object object, String key, boolean isAvg) {
        if (isError)
            return ZERO_DOUBLE;
        
        Object obj = null;
        try {
            if (isAvg) {
                if (object instanceof FNObject) {
                    obj = ((FNObject) object).valueForKeyPath("@Avg_" + key);
                } else {
                    obj = 0;
                }
            } else {
                // check if object is a map
                if (object instanceof Map) {
                    obj = ((Map<?, ?>) object).get(key);
                } else if (object instanceof FNObject) {
                    obj = ((FNObject) object).valueForKeyPath(key);
                } else {
                    obj = 0;
                }
            }
        } catch (Exception e) {
            // A failed lookup is logged and treated as a missing value, so the method returns 0.0
            // instead of throwing.
            FNExceptionUtil.logException(e);
            FNLogUtil.sendToLogger("FNFormula~compute~ComputationFailed" + ", useAvg:> " + isAvg + ", value:> " + key);
            obj = null;
        }
        
        if (obj == null) {
            return ZERO_DOUBLE;
        }
        if (obj instanceof Number) {
            return (Number) obj;
        } else if (obj instanceof List<?>) {
            // A list value is reduced to the sum of its Number elements. For example, [2, "x",
            // 3.5] gives 5.5.
            return sumOfList((List<?>) obj);
        } else if ((obj instanceof String)) {
            String value = (String) obj;
            // Only strings that NumberUtils accepts as parsable are converted. Any other string
            // falls through to 0.0.
            if (NumberUtils.isParsable(value)) {
                return Double.parseDouble(value);
            }
        }
        return ZERO_DOUBLE;
    }
    
    /**
     * Evaluates every operand first. Nested nodes recurse, numeric strings are parsed, and other
     * strings are resolved as keys. The collected values are then combined according to oper.
     */
    public Number compute(Object object, boolean isAvg) {
        
        if (isError)
            return ZERO_DOUBLE;
        
        // The starting value is 1 for multiplication and 0 for every other operator, so that the
        // loop below has a neutral seed.
        double result = "MUTLIPLY".equals(oper) ? 1 : 0;
        Vector<Number> resultArray = new Vector<>();
        for (int i = 0; i < array.size(); i++) {
            Object obj = array.elementAt(i);
            
            if (obj instanceof FNFormula) {
                Number tempResult = ((FNFormula) obj).compute(object, isAvg);
                resultArray.addElement(tempResult);
            } else if (obj instanceof Number) {
                resultArray.addElement((Number) obj);
            } else if (obj instanceof String) {
                try {
                    resultArray.addElement(Double.valueOf((String) obj));
                } catch (NumberFormatException e) {
                    // A string that Double.valueOf rejects is treated as a key and looked up on
                    // the object.
                    Number number = compute(object, (String) obj, isAvg);
                    resultArray.addElement(number);
                }
            }
        }
        if (resultArray.size() == 0) {
            return ZERO_DOUBLE;
        }
        // A single value is returned as it is, whatever the operator.
        if (resultArray.size() == 1) {
            return resultArray.elementAt(0);
        }
        // SUBTRACT and DIVIDE take this path only with exactly two values. For example, 10 and 4
        // give 6.0 or 2.5, and a divisor of 0 gives 0.0.
        if (("SUBTRACT".equals(oper) || "DIVIDE".equals(oper)) && resultArray.size() == 2) {
            if (oper.equals("SUBTRACT")) {
                return resultArray.elementAt(0).doubleValue() - resultArray.elementAt(1).doubleValue();
            } else {
                double preVal = resultArray.elementAt(1).doubleValue();
                if (preVal != 0) {
                    return resultArray.elementAt(0).doubleValue() / resultArray.elementAt(1).doubleValue();
                } else
                    return ZERO_DOUBLE;
            }
        }
        // ADD sums the values and MUTLIPLY multiplies them. For example, operands 2, "3" and
        // "price" with price = 5 give 10.0 under ADD and 30.0 under MUTLIPLY.
        for (int i = 0; i < resultArray.size(); i++) {
            Number obj = resultArray.elementAt(i);
            if ("ADD".equals(oper)) {
                result = result + obj.doubleValue();
            } else if ("MUTLIPLY".equals(oper)) {
                result = result * obj.doubleValue();
            }
        }
        return result;
    }
    
    /**
     * Dispatches by type: an FNObject or a Map is evaluated without averaging, and any other
     * object returns null.
     */
    public Number compute(Object object) {
        if (object instanceof FNObject) {
            return compute((FNObject) object);
        }
        if (object instanceof Map) {
            return this.compute(object, false);
        }
        return null;
    }
    
    public Number compute(FNObject object) {
        return this.compute(object, false);
    }
    
    /**
     * Looks a key up over an index range through the path "index_<start>~<end>~<key>". For
     * example, 0, 4 and "qty" give "index_0~4~qty". Only Number and List results count; anything
     * else, including a string, gives 0.0.
     */
    public Number compute(FNObject object, String key, int startIndex, int endIndex) {
        if (isError)
            return ZERO_DOUBLE;
        Object obj = null;
        try {
            String keyPath = "index_" + startIndex + "~" + endIndex + "~" + key;
            // A null object throws here, and the catch below turns that into a logged 0.0.
            obj = object.valueForKeyPath(keyPath);
        } catch (Exception e) {
            FNExceptionUtil.logException(e);
            FNLogUtil.sendToLogger("FNFormula~compute~ComputationFailed" + ", startIndex:> " + startIndex + ", endIndex:> " + endIndex + ", value:> " + key);
            obj = null;
        }
        if (obj instanceof Number) {
            return (Number) obj;
        } else if (obj instanceof List<?>) {
            return sumOfList((List<?>) obj);
        }
        return ZERO_DOUBLE;
    }
    
    /**
     * Same combining rules as compute(Object, boolean), but nested nodes and key lookups use the
     * index-range lookup.
     */
    public Number compute(FNObject object, int startIndex, int endIndex) {
        if (isError)
            return ZERO_DOUBLE;
        
        double result = "MUTLIPLY".equals(oper) ? 1 : 0;
        Vector<Number> resultArray = new Vector<Number>();
        for (int i = 0; i < array.size(); i++) {
            Object obj = array.elementAt(i);
            if (obj instanceof FNFormula) {
                resultArray.addElement(((FNFormula) obj).compute(object, startIndex, endIndex));
            } else if (obj instanceof Number) {
                resultArray.addElement((Number) obj);
            } else if (obj instanceof String) {
                try {
                    resultArray.addElement(Double.valueOf((String) obj));
                } catch (NumberFormatException e) {
                    Number number = compute(object, (String) obj, startIndex, endIndex);
                    resultArray.addElement(number);
                }
            }
        }
        if (resultArray.size() == 0) {
            return ZERO_DOUBLE;
        }
        if (resultArray.size() == 1) {
            return resultArray.elementAt(0);
        }
        if (("SUBTRACT".equals(oper) || "DIVIDE".equals(oper)) && resultArray.size() == 2) {
            if (oper.equals("SUBTRACT")) {
                return resultArray.elementAt(0).doubleValue() - resultArray.elementAt(1).doubleValue();
            } else {
                double val = resultArray.elementAt(1).doubleValue();
                if (val != 0)
                    return resultArray.elementAt(0).doubleValue() / resultArray.elementAt(1).doubleValue();
                else
                    return ZERO_DOUBLE;
            }
        } else {
            for (int i = 0; i < resultArray.size(); i++) {
                Number obj = resultArray.elementAt(i);
                
                if ("ADD".equals(oper)) {
                    result = result + obj.doubleValue();
                } else if ("MUTLIPLY".equals(oper)) {
                    result = result * obj.doubleValue();
                }
            }
            return result;
        }
        
    }
    
    public Number computeOnAvg(FNObject object) {
        return compute(object, true);
    }
    
    /**
     * Builds an operand-free error node that keeps the throwable's message.
     */
    public static FNFormula formula(Throwable e) {
        FNFormula invalidFormula = new FNFormula();
        invalidFormula.isError = true;
        invalidFormula.errorDesc = e.getMessage();
        return invalidFormula;
    }
    
    /**
     * Non-numeric elements are ignored, and an empty list sums to 0.0.
     */
    private double sumOfList(List<?> mandatoryFieldsArray) {
        double sum = ZERO_DOUBLE;
        for (Object obj : mandatoryFieldsArray) {
            if (obj instanceof Number) {
                sum += ((Number) obj).doubleValue();
            }
        }
        return sum;
    }
    
}
