/*
 * Upgrades the local Realm schema one version at a time, starting from version 15. Each block
 * checks the current oldVersion, applies that version's changes and increments oldVersion, so an
 * old database passes through every later block in order within a single call. The changes swap
 * FamilyBean's primary key, add fields to UserBean and RecordBean, and create the search, disease
 * tag, QTC and chat user classes. A version below 15 matches no block and leaves the schema
 * unchanged.
 */
package irc.cn.com.irchospital.common.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * realm数据迁移类
 */
public class Migration implements RealmMigration {

    /**
     * Example: a file at version 17 skips the first two blocks, creates SearchRecordBean and
     * DiseaseTagRecordBean, updates RecordBean and creates QtcBean, adds the RecordBean algorithm
     * fields, and finally creates ChatUserInfoBean.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema 
        RealmSchema schema = realm.getSchema();
        // The old primary key is removed before familyId becomes the key, because a Realm class
        // holds at most one primary key.
        if (oldVersion == 15) {
            schema.get("FamilyBean").removePrimaryKey()
                    .addPrimaryKey("familyId")
                    .addField("createTime", long.class);
            // The increment lets the next block run in the same call. Without it, an upgrade from
            // 15 would stop after this step.
            oldVersion++;
        }
        if (oldVersion == 16) {
            schema.get("UserBean").addField("allergyHistory", String.class)
                    .addField("bloodType", String.class)
                    .addField("emergencyPhone", String.class)
                    .addField("habits", String.class)
                    .addField("illnessTag", String.class)
                    .addField("surgeryHistory", String.class);
            oldVersion++;
        }
        if (oldVersion == 17) {
            // content is the primary key, so a given search text is stored only once in the table,
            // whatever its uid.
            schema.create("SearchRecordBean")
                    .addField("uid", String.class)
                    .addField("content", String.class)
                    .addField("timestamp", int.class)
                    .addPrimaryKey("content");
            oldVersion++;
        }

        if (oldVersion == 18) {
            schema.create("DiseaseTagRecordBean")
                    .addField("uid", String.class)
                    .addField("content", String.class)
                    .addField("timestamp", int.class)
                    .addPrimaryKey("content");
            oldVersion++;
        }

        if (oldVersion == 19) {
            schema.get("RecordBean")
                    .addField("qtcValue", int.class)
                    .addField("qtcUpload", boolean.class);

            // startTime is the key, so no two QTC records can share a start time.
            schema.create("QtcBean")
                    .addField("uid", String.class)
                    .addField("filePath", String.class)
                    .addField("startTime", int.class)
                    .addField("beforeMotion2mQtc", int.class)
                    .addField("afterMotion45sQtc", int.class)
                    .addField("afterMotion3mQtc", int.class)
                    .addField("afterMotion5mQtc", int.class)
                    .addField("afterMotion8mQtc", int.class)
                    .addField("upload", boolean.class)
                    .addField("endTime", int.class)
                    .addField("sportId", int.class)
                    .addField("timestamp", String.class)
                    .addPrimaryKey("startTime");
            oldVersion++;
        }

        if (oldVersion == 20) {
            schema.get("RecordBean")
                  .addField("algorithmVersionCode", int.class)
                  .addField("riskWarning", int.class);
            oldVersion++;
        }

        // This is the last step, and no block after it depends on oldVersion.
        if (oldVersion == 21) {
            schema.create("ChatUserInfoBean")
                    .addField("uid", String.class)
                    .addField("nickName", String.class)
                    .addField("avatar", String.class)
                    .addPrimaryKey("uid");
        }
    }
}
