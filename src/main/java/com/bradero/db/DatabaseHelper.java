/*
 * Creates the rules, rule_items and weather tables, and maps rules to rows and back. saveRule
 * writes a rule row and then all its actions and conditions as rule_items rows tagged by kind, in
 * one transaction. Every read goes through query, which builds each rule from its row and then
 * calls loadItems, which rebuilds the items in insertion order. Items have no identity of their
 * own across saves, because saving a known rule deletes and rewrites them.
 */
package com.bradero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bradero.model.Action;
import com.bradero.model.ActionType;
import com.bradero.model.Condition;
import com.bradero.model.ConditionOption;
import com.bradero.model.Rule;
import com.bradero.model.RuleType;
import com.bradero.model.alerts.AlertOption;
import com.bradero.model.triggers.Trigger;
import com.bradero.ui.triggers.RuleTrigger;
import com.bradero.ui.triggers.Schedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's database: the rules, and in rule_items the actions and conditions of each rule.
 * Conditions read their values by column index (param_int_1 is 11, param_int_2 is 12), so the
 * rule_items columns keep this order.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "rules.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rules (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, description TEXT, "
                + "type TEXT, trigger_id INTEGER, hour INTEGER, minute INTEGER, hashtag TEXT, next_time INTEGER, "
                + "one_time INTEGER, active INTEGER, alert_options INTEGER, extensions TEXT)");
        // Counting _id as 0, param_int_1 is column 11 and param_int_2 column 12; new columns go at
        // the end, or those indexes move.
        db.execSQL("CREATE TABLE rule_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, rule_id INTEGER, kind TEXT, "
                + "type TEXT, name TEXT, title TEXT, message TEXT, content_type INTEGER, content_data TEXT, "
                + "param_text_1 TEXT, param_text_2 TEXT, param_int_1 INTEGER, param_int_2 INTEGER)");
        // The weather table lives in the same database file and is made here with the rule tables.
        db.execSQL(com.bradero.api.WeatherClient.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts a new rule (id 0) or replaces a saved one with its actions and conditions; the rule
     * gets its id.
     */
    public long saveRule(Rule rule) {
        SQLiteDatabase db = getWritableDatabase();
        Schedule schedule = rule.getSchedule();
        Trigger trigger = rule.getTrigger().getTrigger();
        ContentValues values = new ContentValues();
        values.put("name", rule.getName());
        values.put("description", rule.getDescription());
        values.put("type", rule.getType().name());
        // A rule without a trigger is stored with trigger id 0.
        values.put("trigger_id", trigger == null ? 0 : trigger.getId());
        values.put("hour", schedule.getHour());
        values.put("minute", schedule.getMinute());
        values.put("hashtag", schedule.getHashtag());
        // A next time that only follows from the time of day is stored as 0.
        values.put("next_time", schedule.isSet() ? schedule.getNextTime().getMillis() : 0);
        values.put("one_time", rule.isOneTime() ? 1 : 0);
        values.put("active", rule.isActive() ? 1 : 0);
        // The option set becomes one integer of flags, which query turns back with
        // AlertOption.fromFlags.
        values.put("alert_options", AlertOption.toFlags(rule.getAlertOptions()));
        // Comma-joined, and query splits it back on commas, so an entry must not hold a comma.
        values.put("extensions", TextUtils.join(",", rule.getExtensions()));
        // The rule row and all its items are written together or not at all.
        db.beginTransaction();
        try {
            // Id 0 marks a rule never saved; insert returns the new row id.
            if (rule.getId() == 0) {
                rule.setId(db.insert("rules", null, values));
            } else {
                db.update("rules", values, "_id = ?", args(rule.getId()));
                // The old items are removed and all current ones written again, so item row ids
                // change on every save.
                db.delete("rule_items", "rule_id = ?", args(rule.getId()));
                // Gives actions added since the rule was loaded its id as well.
                rule.setId(rule.getId());
            }
            for (Action action : rule.getActions()) {
                values = new ContentValues();
                values.put("rule_id", rule.getId());
                values.put("kind", "action");
                // The action fills in its own columns.
                action.saveToValues(values);
                db.insert("rule_items", null, values);
            }
            for (Condition condition : rule.getConditions()) {
                values = new ContentValues();
                values.put("rule_id", rule.getId());
                values.put("kind", "condition");
                // The condition option's name is what loadItems passes to ConditionOption.valueOf
                // to make the condition again.
                values.put("type", condition.getConditionOption().name());
                condition.saveToValues(values);
                db.insert("rule_items", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rule.getId();
    }

    /** The rule with this id, or null. */
    public Rule getRule(long id) {
        List<Rule> rules = query("_id = ?", args(id));
        return rules.isEmpty() ? null : rules.get(0);
    }

    public List<Rule> getRules(boolean active) {
        // active is stored as 1 or 0, so the flag is passed as that text.
        return query("active = ?", new String[]{active ? "1" : "0"});
    }

    /** How many rules are active, counted without reading them. */
    public int getActiveRuleCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "rules", "active = ?", new String[]{"1"});
    }

    /** The rules that hold an action of this type. */
    public List<Rule> getRules(ActionType type) {
        // A rule holding several actions of the type still appears once, since IN matches each
        // rule row once.
        return query("_id IN (SELECT rule_id FROM rule_items WHERE kind = 'action' AND type = ?)",
                new String[]{type.name()});
    }

    public void setRuleActive(long id, boolean active) {
        ContentValues values = new ContentValues();
        values.put("active", active ? 1 : 0);
        getWritableDatabase().update("rules", values, "_id = ?", args(id));
    }

    public void deleteRule(long id) {
        SQLiteDatabase db = getWritableDatabase();
        // rule_items has no foreign key to rules, so its rows are removed here explicitly.
        db.delete("rule_items", "rule_id = ?", args(id));
        db.delete("rules", "_id = ?", args(id));
    }

    private List<Rule> query(String selection, String[] selectionArgs) {
        SQLiteDatabase db = getReadableDatabase();
        List<Rule> rules = new ArrayList<Rule>();
        // Rules come back in id order, each followed by a second query for its items.
        Cursor c = db.query("rules", null, selection, selectionArgs, null, null, "_id");
        try {
            while (c.moveToNext()) {
                Rule rule = new Rule();
                rule.setName(c.getString(c.getColumnIndexOrThrow("name")));
                rule.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
                // An unknown type name makes valueOf throw, ending the whole query.
                rule.setType(RuleType.valueOf(c.getString(c.getColumnIndexOrThrow("type"))));
                rule.setTrigger(new RuleTrigger(Trigger.fromId(c.getInt(c.getColumnIndexOrThrow("trigger_id"))),
                        new Schedule(c.getInt(c.getColumnIndexOrThrow("hour")), c.getInt(c.getColumnIndexOrThrow("minute")),
                                c.getString(c.getColumnIndexOrThrow("hashtag")), c.getLong(c.getColumnIndexOrThrow("next_time")))));
                rule.setOneTime(c.getInt(c.getColumnIndexOrThrow("one_time")) == 1);
                rule.setActive(c.getInt(c.getColumnIndexOrThrow("active")) == 1);
                rule.setAlertOptions(AlertOption.fromFlags(c.getInt(c.getColumnIndexOrThrow("alert_options"))));
                // An empty string gives no entries; the copy makes the list growable, since
                // Arrays.asList has a fixed size.
                rule.setExtensions(new ArrayList<String>(Arrays.asList(
                        TextUtils.split(c.getString(c.getColumnIndexOrThrow("extensions")), ","))));
                loadItems(db, rule, c.getLong(c.getColumnIndexOrThrow("_id")));
                rules.add(rule);
            }
        } finally {
            c.close();
        }
        return rules;
    }

    private void loadItems(SQLiteDatabase db, Rule rule, long id) {
        // Ordered by _id, so actions and conditions come back in the order saveRule inserted them.
        Cursor c = db.query("rule_items", null, "rule_id = ?", args(id), null, null, "_id");
        try {
            while (c.moveToNext()) {
                String type = c.getString(c.getColumnIndexOrThrow("type"));
                if ("action".equals(c.getString(c.getColumnIndexOrThrow("kind")))) {
                    rule.getActions().add(Action.fromCursor(c));
                } else {
                    // The condition reads its own columns and is handed the database as well.
                    Condition condition = ConditionOption.valueOf(type).create();
                    condition.loadFromCursor(c, db);
                    rule.getConditions().add(condition);
                }
            }
        } finally {
            c.close();
        }
        // The id is set after the items are added so that, as in saveRule, the loaded actions
        // receive it too.
        rule.setId(id);
    }

    private static String[] args(long id) {
        return new String[]{String.valueOf(id)};
    }
}
